/*
 * Runs the plug-in's update check against a local HttpServer. Its single handler records the first
 * line the plug-in posts and replies with whatever text the test put in answer. The tests cover a
 * matching version, a different one, and a closed port that must produce a connection error.
 */
package me.lewis.hotbarsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The update site is an HTTP server of the test's own on loopback, to which every https URL is routed. */
public class UpdateCheckTest extends ServerTest {

	private static HttpServer site;
	/**
	 * volatile because the server's handler thread and the URL handler read these while the test
	 * thread sets them.
	 */
	private static volatile int port;
	private static volatile String answer;
	private static volatile String posted;

	@BeforeClass
	public static void routeHttpsToLoopback() throws IOException {
		site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		site.createContext("/api/general.php", exchange -> {
			posted = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		// URL.setURLStreamHandlerFactory can be set only once per JVM, hence @BeforeClass;
		// returning null for other protocols leaves their default handlers in place.
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				// Keeps the path and query, so an https request for /api/general.php reaches the
				// context above.
				return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile()).openConnection();
			}
		});
	}

	@AfterClass
	public static void stopSite() {
		site.stop(0);
	}

	@Before
	public void checkOn() throws IOException {
		// Reset before every test because the unreachable-site test points port elsewhere.
		port = site.getAddress().getPort();
		config("update-check: true");
	}

	@Test
	public void sameVersionIsLatest() throws Exception {
		// The second line must not matter: only the first line is compared with the running
		// version 1.0.
		answer = "1.0\nignored";
		Main main = enable();
		// The handler keeps only the first line of the body, which here is the whole form.
		assertEquals("key=YOUR_API_KEY&resource=46358", posted);
		assertTrue(main.latestVersion);
		assertTrue(printed().contains("You are running the latest version of Hotbar Sounds"));
	}

	@Test
	public void otherVersionWarns() throws Exception {
		answer = "1.1";
		Main main = enable();
		assertFalse(main.latestVersion);
		assertEquals("1.1", main.joinVersion);
		String console = printed();
		assertTrue(console.contains("WARN: You do not have the most updated version of Hotbar Sounds"));
		assertTrue(console.contains("WARN: Latest version: 1.1"));
	}

	@Test
	public void unreachableSiteIsAConnectionError() throws Exception {
		// Binding and then closing a socket yields a loopback port that most likely has no
		// listener, so the connection is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		Main main = enable();
		assertTrue(printed().contains("ERROR: Could not make connection to SpigotMC.org"));
		assertFalse(main.latestVersion);
	}

}

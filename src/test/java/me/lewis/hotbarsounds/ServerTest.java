package me.lewis.hotbarsounds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;

/** Loads Main on the stand-in server with a fresh data folder, and reads what the server prints. */
public abstract class ServerTest {

	/**
	 * Relative to the working directory and shared by all tests.
	 */
	static final File DATA_FOLDER = new File("plugins", "HotbarSounds");
	static final String NO_PERMISSION = "\u00a78[\u00a79Hotbar Sounds\u00a78] \u00a7cYou do not have permission to do that.";

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	Server server;
	Player player = new Player("Steve");

	@Before
	public void freshDataFolder() throws IOException {
		// Created first because listFiles gives null for a missing folder; only plain files can be
		// deleted this way.
		DATA_FOLDER.mkdirs();
		for (File file : DATA_FOLDER.listFiles()) {
			file.delete();
		}
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	/** Writes the data folder's config.yml; keys it leaves out keep their defaults. */
	void config(String... lines) throws IOException {
		Files.write(new File(DATA_FOLDER, "config.yml").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	/**
	 * Each call builds a new Server, replacing the one Bukkit returns, and enables a new Main, so
	 * a test may enable twice.
	 */
	Main enable() throws ReflectiveOperationException {
		server = new Server();
		return (Main) server.loadPlugin();
	}

	/** What the server printed since the last call. */
	String printed() {
		String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		printed.reset();
		return text;
	}

}

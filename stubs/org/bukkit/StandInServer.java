package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;

/**
 * The stand-in server's console start: loads the plug-in as a server would, with one player,
 * Steve, online, then reads typed lines until the input ends.
 */
public class StandInServer {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		server.loadPlugin();
		Player player = new Player("Steve");
		System.out.println("Type a console command (hbs help), Steve's command (/hbs), click <slot>, click outside,"
				+ " hotbar, perm <permission> or gamemode <mode>.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].startsWith("/")) {
					server.dispatchCommand(player, line.trim().substring(1));
				} else if (words[0].equals("click") && words.length == 2) {
					if (player.getOpenInventory() == null) {
						System.out.println("Steve has no inventory open");
						continue;
					}
					Event click = new InventoryClickEvent(player, words[1].equals("outside") ? -999 : Integer.parseInt(words[1]));
					server.getPluginManager().callEvent(click);
					System.out.println(click.isCancelled() ? "(the click is cancelled)" : "(the click goes through)");
				} else if (words[0].equals("hotbar")) {
					server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
				} else if (words[0].equals("perm") && words.length == 2) {
					player.addPermission(words[1]);
					System.out.println("Steve has " + words[1]);
				} else if (words[0].equals("gamemode") && words.length == 2) {
					player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
					System.out.println("Steve is in " + player.getGameMode());
				} else if (!words[0].isEmpty()) {
					server.dispatchCommand(server.getConsoleSender(), line);
				}
			} catch (RuntimeException e) {
				System.out.println("Not understood: " + line + " (" + e + ")");
			}
		}
	}

}

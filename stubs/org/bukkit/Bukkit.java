package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for Bukkit's static access to the running server. The version text is the system
 * property bukkit.version, a 1.12 text when it is unset.
 */
public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static String getVersion() {
		return System.getProperty("bukkit.version", "git-Bukkit-stand-in (MC: 1.12.2)");
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	/**
	 * The owner is ignored here, unlike Bukkit.
	 */
	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

}

package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** Stand-in for a player on the server: it prints what it is sent, what it hears and what it opens. */
public class Player extends CommandSender {

	private final String name;
	private final UUID uniqueId;
	private final Set<String> permissions = new HashSet<String>();
	private final Location location = new Location(0, 64, 0);
	private GameMode gameMode = GameMode.SURVIVAL;
	private Inventory openInventory;

	public Player(String name) {
		this.name = name;
		uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private void show(String line) {
		System.out.println("[" + name + "] " + line);
	}

	@Override
	public void sendMessage(String message) {
		show(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only permissions added through addPermission count; Bukkit also grants them by operator
		// status and permission defaults.
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public Location getLocation() {
		return location;
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		show("hears " + sound + " at " + at + " (volume " + volume + ", pitch " + pitch + ")");
	}

	/**
	 * Null when nothing is open, whereas Bukkit's getOpenInventory returns an InventoryView, never
	 * null.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		show("opens '" + inventory.getName() + "':");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				show("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		openInventory = null;
		show("closes the inventory");
	}

}

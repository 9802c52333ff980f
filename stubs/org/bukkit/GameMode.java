package org.bukkit;

/** Stand-in for Bukkit's game modes. */
public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}

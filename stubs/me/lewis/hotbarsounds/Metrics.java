package me.lewis.hotbarsounds;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for bStats' usage-statistics client, whose service can't be reached here: it is
 * started like the real one and sends nothing.
 */
public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}

}

package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for a player's change of the selected hotbar slot. */
public class PlayerItemHeldEvent extends Event {

	private final Player player;

	public PlayerItemHeldEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

}

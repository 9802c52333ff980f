package org.bukkit.event;

/** Stand-in for a server event; each one here can be cancelled. */
public class Event {

	/**
	 * Bukkit's base Event has no cancel flag; only Cancellable events do.
	 */
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

}

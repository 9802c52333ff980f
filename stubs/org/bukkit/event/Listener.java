package org.bukkit.event;

/** Stand-in for Bukkit's mark of a class whose @EventHandler methods handle events. */
public interface Listener {
}

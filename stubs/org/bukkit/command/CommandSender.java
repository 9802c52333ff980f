package org.bukkit.command;

/** Stand-in for whoever types a command; used as it is, the server's console, which holds every permission. */
public class CommandSender {

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

}

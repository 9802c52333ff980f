package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in for a player's click on a slot of the inventory they have open; a negative slot is outside it. */
public class InventoryClickEvent extends Event {

	private final Player whoClicked;
	private final int slot;

	public InventoryClickEvent(Player whoClicked, int slot) {
		this.whoClicked = whoClicked;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return whoClicked.getOpenInventory();
	}

	public Inventory getClickedInventory() {
		return slot < 0 ? null : getInventory();
	}

	public ItemStack getCurrentItem() {
		return slot < 0 ? null : getInventory().getItem(slot);
	}

}

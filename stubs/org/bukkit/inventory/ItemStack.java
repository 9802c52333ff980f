package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for a stack of items: type, amount, data value and, once set, meta. */
public class ItemStack {

	private final Material type;
	private final int amount;
	private final short data;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		// Gives back the stored meta itself, not a copy as Bukkit does, so edits stick without
		// setItemMeta.
		return meta == null ? new ItemMeta() : meta;
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta;
	}

	@Override
	public String toString() {
		return type + (data == 0 ? "" : ":" + data) + " x" + amount + (meta == null ? "" : " " + meta);
	}

}

package org.bukkit.inventory.meta;

import java.util.List;

/** Stand-in for an item's display name and lore. */
public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lines) {
		lore = lines;
	}

	@Override
	public String toString() {
		return "'" + displayName + "' " + lore;
	}

}

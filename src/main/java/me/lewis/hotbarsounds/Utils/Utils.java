/*
 * Builds the items of a sound-picker inventory from the plugin config and records a player's
 * choice. guiItem checks the permission "hotbarsounds.sound." plus perm, then either places a
 * locked placeholder through guiLocked or an unlocked item of the given material. Both take their
 * display name and lore from config, translating & colour codes and putting the sound into the
 * name. guiItemClick stores the chosen sound and an enabled flag under the player's UUID, saves
 * the data file, messages the player and closes the inventory.
 */
package me.lewis.hotbarsounds.Utils;

import java.util.ArrayList;
import java.util.List;

import me.lewis.hotbarsounds.Main;
import me.lewis.hotbarsounds.managers.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

	public static void guiLocked(Inventory sounds, int slot, String sound) {
        // Material.valueOf throws IllegalArgumentException if the configured name is not a
        // Material constant; the data value is cast to short.
        ItemStack locked = new ItemStack(Material.valueOf(Main.getInstance().getConfig().getString("GUI.Locked.Item")), Main.getInstance().getConfig().getInt("GUI.Locked.Amount"), (short) Main.getInstance().getConfig().getInt("GUI.Locked.Data"));
        ItemMeta lockedMeta = locked.getItemMeta();
        lockedMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("GUI.Locked.DisplayName").replace("%sound%", sound)));
        List<String> lore = Main.getInstance().getConfig().getStringList("GUI.Locked.Lore");
        List<String> coloredLore = new ArrayList<String>();
        // Only the display name gets %sound% replaced; lore lines are only colour-translated.
        for(String s : lore) {
            coloredLore.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        lockedMeta.setLore(coloredLore);
        locked.setItemMeta(lockedMeta);
        sounds.setItem(slot, locked);
	}

	public static void guiItem(Inventory sounds, int slot, Player player, String sound, String perm, String guiItem) {
		if(!player.hasPermission("hotbarsounds.sound." + perm)) {
            guiLocked(sounds, slot, sound);
            return;
        }
        // Unlike the locked item, the amount here is the ItemStack default of one.
        ItemStack item = new ItemStack(Material.valueOf(guiItem));
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("GUI.Unlocked.DisplayName").replace("%sound%", sound)));
        List<String> lore = Main.getInstance().getConfig().getStringList("GUI.Unlocked.Lore");
        List<String> coloredLore = new ArrayList<String>();
        for(String s : lore) {
            coloredLore.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        itemMeta.setLore(coloredLore);
        item.setItemMeta(itemMeta);
        sounds.setItem(slot, item);
	}

	public static void guiItemClick(Player player, String soundName, String sound) {
		ConfigManager.fileConfigData.set("Users." + player.getUniqueId() + ".sound", sound);
        // The flag is stored as the string "true", not a boolean.
        ConfigManager.fileConfigData.set("Users." + player.getUniqueId() + ".enabled", "true");
        ConfigManager.saveDataFile();
        // %prefix% is replaced first, so any %sound% inside the prefix text is replaced too.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Selected").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%sound%", soundName)));
        player.closeInventory();
	}

}

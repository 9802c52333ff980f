/*
 * Runs a Bukkit plugin that plays a sound when a player changes the held hotbar slot, and lets
 * each player pick that sound from a 54-slot chest GUI. onEnable stores the singleton, prepares
 * the config and the data file through ConfigManager, and registers this class as the listener; it
 * then logs a banner, flags servers reporting 1.8 and optionally checks a remote version string.
 * The /hotbarsounds command opens the GUI, shows help, reloads the config or flips the per-player
 * enabled flag. GUI clicks and the disable button write the same Users.<uuid> keys in
 * ConfigManager.fileConfigData that onItemChange later reads.
 */
package me.lewis.hotbarsounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.lewis.hotbarsounds.Utils.Utils;
import me.lewis.hotbarsounds.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	ArrayList<Player> hotbarsound = new ArrayList<Player>();

	/**
	 * Set at the start of onEnable; getInstance returns null before that runs.
	 */
	private static Main instance;

	public static Main getInstance() {
		return instance;
	}

	/**
	 * True only after a successful check that found the remote version equal to the plugin.yml
	 * version; stays false if the check is off or fails.
	 */
	public boolean latestVersion;
	/**
	 * Holds the remote version string only when it differs from the installed one; otherwise stays
	 * null.
	 */
	public String joinVersion = null;
	/**
	 * Set by serverVersionCheck; when true, the no-argument command refuses to open the GUI.
	 */
	public boolean using1_8;

	/**
	 * Form body prefix; versionCheck appends a number to it and posts the result.
	 */
	private String key = "key=YOUR_API_KEY&resource=";

	/**
	 * Title of the GUI with & colour codes translated; onInventoryClick recognises the GUI by
	 * comparing the open inventory's name to this exact string.
	 */
	String guiName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUI.Name"));

	public void onEnable() {
		instance = this;

		// Writes the bundled config.yml only if none exists, so later getConfig reads find the
		// GUI, message and sound keys.
		saveDefaultConfig();
		ConfigManager.registerFile();

		getServer().getPluginManager().registerEvents(this, this);

		// serverVersionCheck must run here so using1_8 is set before any command; versionCheck
		// runs synchronously, so startup waits for its network call.
		sendStart();
		serverVersionCheck();
		versionCheck();

		new Metrics(this);
	}

	public void serverVersionCheck() {

		String serverVersion = Bukkit.getVersion();

		// A plain substring test on the server version text; any version text containing 1.8 sets
		// the flag.
		if (serverVersion.contains("1.8")) {

			Bukkit.getConsoleSender().sendMessage(
					ChatColor.translateAlternateColorCodes('&', "&8&m+----------*1.8 detected*----------+"));
			Bukkit.getConsoleSender().sendMessage(
					ChatColor.translateAlternateColorCodes('&', "  &cHotbar Sounds does not support 1.8"));
			Bukkit.getConsoleSender().sendMessage(
					ChatColor.translateAlternateColorCodes('&', "&8&m+----------*-----**-----*----------+"));

			using1_8 = true;
		}

	}

	public void versionCheck() {

		try {
			// The flag is read as a string, so only the text true, in any case, turns the check
			// on.
			if (getConfig().getString("update-check").equalsIgnoreCase("true")) {

				PluginDescriptionFile pdfFile = getDescription();

				HttpURLConnection connection = (HttpURLConnection) new URL(
						"https://www.spigotmc.org/api/general.php").openConnection();
				// Output must be enabled before getOutputStream so the POST body can be sent; the
				// body is the key string with the number appended, encoded as UTF-8.
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				try (OutputStream out = connection.getOutputStream()) {
					out.write((key + 46358).getBytes("UTF-8"));
				}
				String version;
				// Only the first line of the response is kept as the version; the finally block
				// disconnects even if reading fails.
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
					version = reader.readLine();
				} finally {
					connection.disconnect();
				}
				// This is a plain text comparison, not a numeric one: a remote 2.1.0 against a
				// local 2.1 counts as outdated.
				if (!version.equals(pdfFile.getVersion())) {
					getServer().getConsoleSender().sendMessage(
							ChatColor.YELLOW + "WARN: You do not have the most updated version of Hotbar Sounds");
					getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "WARN: Latest version: " + version);

					latestVersion = false;
					joinVersion = version;
				} else {
					getServer().getConsoleSender()
							.sendMessage(ChatColor.GREEN + "You are running the latest version of Hotbar Sounds :)");
					latestVersion = true;
				}
			}
		} catch (IOException e) {
			// Network and HTTP errors are logged and leave latestVersion false and joinVersion
			// null; startup continues.
			getServer().getConsoleSender()
					.sendMessage(ChatColor.RED + "ERROR: Could not make connection to SpigotMC.org");
			e.printStackTrace();
		}

	}

	private void sendStart() {
		PluginDescriptionFile pdfFile = getDescription();
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "=========> " + ChatColor.GREEN + "Hotbar Sounds "
				+ ChatColor.GRAY + "<=========");
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Hotbar Sounds");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Made By " + ChatColor.RED + "ExampleDev");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Version " + ChatColor.RED + pdfFile.getVersion());
		Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "=========> " + ChatColor.GREEN + "Hotbar Sounds "
				+ ChatColor.GRAY + "<=========");
		Bukkit.getConsoleSender().sendMessage("");

	}

	/**
	 * Handles every command this plugin declares. Each path returns true, so Bukkit never prints
	 * the command's usage text.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel,
			final String[] args) {

		// With no arguments the checks run in order: first the 1.8 flag, then a console sender,
		// then the hotbarsounds.open permission. Only after all three pass does the GUI open.
		if (args.length == 0) {
			if (using1_8) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&8> &7Hotbar Sounds is &cnot compatable &7with 1.8 or lower. &7Please use 1.9 or higher"));
				return true;
			}
			if (!(sender instanceof Player)) {
				sender.sendMessage("You can not enable sounds as you are console :( Use /hbs help to view the help");
				return true;
			}

			Player player = (Player) sender;
			if (!sender.hasPermission("hotbarsounds.open")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						getConfig().getString("Messages.No_Permission").replace("%prefix%",
								getConfig().getString("Messages.Prefix"))));
				return true;

			}

			Main.getInstance().newInventory(player);

			return true;
		} else {

			// Subcommands are only handled when the command name is hotbarsounds; other names
			// reach the final return true with no message.
			if (cmd.getName().equalsIgnoreCase("hotbarsounds")) {

				if (args[0].equalsIgnoreCase("help")) {
					if (!sender.hasPermission("hotbarsounds.help")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.No_Permission").replace("%prefix%",
										getConfig().getString("Messages.Prefix"))));
						return true;
					}
					PluginDescriptionFile pdfFile = getDescription();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m+----------***----------+"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9Hotbar Sounds " + "&fv" + pdfFile.getVersion() + " &9By ExampleDev"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m+----------***----------+"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9Hotbar Sounds &8\u00bb &a/hotbarsounds &7- &fOpen the Hotbar Sounds GUI"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9Hotbar Sounds &8\u00bb &a/hotbarsounds help &7- &fDisplay this help text"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9Hotbar Sounds &8\u00bb &a/hotbarsounds reload &7- &fReload the configuration"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9Hotbar Sounds &8\u00bb &a/hotbarsounds toggle &7- &fToggle the hotbar sounds"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m+----------***----------+"));
					return true;

				} else if (args[0].equalsIgnoreCase("toggle")) {
					if (!(sender instanceof Player)) {
						sender.sendMessage("You can not enable sounds as you are console :(");
						return true;
					}
					Player p = (Player) sender;
					if (!p.hasPermission("hotbarsounds.toggle")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.No_Permission").replace("%prefix%",
										getConfig().getString("Messages.Prefix"))));
						return true;
					}
					// A missing entry counts as off and is turned on, and a stored false becomes
					// true; any other stored value, including true, becomes false. Values are
					// saved as the strings true and false, and the data file is saved after each
					// change.
					if (!ConfigManager.fileConfigData.contains("Users." + p.getUniqueId() + ".enabled")) {
						ConfigManager.fileConfigData.set("Users." + p.getUniqueId() + ".enabled", "true");
						ConfigManager.saveDataFile();
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.Enabled").replace("%prefix%",
										getConfig().getString("Messages.Prefix"))));
						return true;
					}
					if (ConfigManager.fileConfigData.getString("Users." + p.getUniqueId() + ".enabled")
							.equalsIgnoreCase("false")) {
						ConfigManager.fileConfigData.set("Users." + p.getUniqueId() + ".enabled", "true");
						ConfigManager.saveDataFile();
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.Enabled").replace("%prefix%",
										getConfig().getString("Messages.Prefix"))));
						return true;

					} else {
						ConfigManager.fileConfigData.set("Users." + p.getUniqueId() + ".enabled", "false");
						ConfigManager.saveDataFile();
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.Disabled").replace("%prefix%",
										getConfig().getString("Messages.Prefix"))));
						return true;
					}

				} else if (args[0].equalsIgnoreCase("reload")) {
					if (!sender.hasPermission("hotbarsounds.reload")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Messages.No_Permission").replace("%prefix%",
										getConfig().getString("Messages.Prefix"))));
						return true;
					}
					// This branch has no return of its own and reaches the final return true after
					// sending the reload message.
					reloadConfig();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Messages.Config_Reload").replace("%prefix%",
									getConfig().getString("Messages.Prefix"))));

				} else {
					// Any unknown first argument gets the Invalid_Arguments message; extra
					// arguments after a known one are ignored.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Messages.Invalid_Arguments").replace("%prefix%",
									getConfig().getString("Messages.Prefix"))));
					return true;
				}

			}
		}
		return true;
	}

	public void newInventory(Player player) {

		// A 54-slot chest has six rows of nine. Slots 10-16 and 19-25 are the inner seven columns
		// of rows two and three, and slot 40 is the middle of row five.
		Inventory sounds = Bukkit.createInventory(null, 54, guiName);
		// Each call passes the slot, the viewer, a display label, a lowercase key and a material
		// name; onInventoryClick matches clicks by these same materials.
		Utils.guiItem(sounds, 10, player, "Carpet", "carpet", "CARPET");
		Utils.guiItem(sounds, 11, player, "Glass", "glass", "GLASS");
		Utils.guiItem(sounds, 12, player, "Lava", "lava", "LAVA_BUCKET");
		Utils.guiItem(sounds, 13, player, "Bass Note", "bassnote", "NOTE_BLOCK");
		Utils.guiItem(sounds, 14, player, "Hat Note", "hatnote", "JUKEBOX");
		Utils.guiItem(sounds, 15, player, "Slime Block", "slimeblock", "SLIME_BLOCK");
		Utils.guiItem(sounds, 16, player, "Bow", "bow", "BOW");
		Utils.guiItem(sounds, 19, player, "Lever", "lever", "LEVER");
		Utils.guiItem(sounds, 20, player, "Egg", "egg", "EGG");
		Utils.guiItem(sounds, 21, player, "Wood", "wood", "WOOD");
		Utils.guiItem(sounds, 22, player, "Item Pickup", "itempickup", "SLIME_BALL");
		Utils.guiItem(sounds, 23, player, "Item Break", "itembreak", "SNOW_BALL");
		Utils.guiItem(sounds, 24, player, "Witch Throw", "witchthrow", "SPLASH_POTION");
		Utils.guiItem(sounds, 25, player, "Flint and Steel", "flintandsteel", "FLINT_AND_STEEL");

		// The disable button is built entirely from GUI.Disable; Material.valueOf throws if the
		// configured item name is not a Material constant.
		ItemStack clear = new ItemStack(Material.valueOf(getInstance().getConfig().getString("GUI.Disable.Item")),
				getInstance().getConfig().getInt("GUI.Disable.Amount"),
				(short) getInstance().getConfig().getInt("GUI.Disable.Data"));
		ItemMeta clearM = clear.getItemMeta();
		clearM.setDisplayName(ChatColor.translateAlternateColorCodes('&',
				getInstance().getConfig().getString("GUI.Disable.DisplayName")));

		// Each lore line gets its & codes translated; an absent list comes back empty, leaving the
		// lore empty.
		List<String> lore = getInstance().getConfig().getStringList("GUI.Disable.Lore");
		List<String> coloredLore = new ArrayList<String>();

		for (String s : lore) {
			coloredLore.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		clearM.setLore(coloredLore);
		clear.setItemMeta(clearM);
		sounds.setItem(40, clear);

		// Filling runs after all real items are placed, so only leftover slots get the filler.
		if (getInstance().getConfig().getString("Filler_Item.Enabled").equalsIgnoreCase("true")) {

			ItemStack fillerItem = new ItemStack(
					Material.valueOf(getInstance().getConfig().getString("Filler_Item.Item")),
					getInstance().getConfig().getInt("Filler_Item.Amount"),
					(short) getInstance().getConfig().getInt("Filler_Item.Data"));

			// Each pass fills the first empty slot, so the loop ends once firstEmpty returns -1
			// for a full inventory.
			while (sounds.firstEmpty() != -1) {
				sounds.setItem(sounds.firstEmpty(), fillerItem);
			}

		}

		player.openInventory(sounds);

	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		ItemStack clicked = e.getCurrentItem();
		Inventory inventory = e.getInventory();

		// Clicks outside any inventory window have a null clicked inventory and leave the event
		// uncancelled.
		if (e.getClickedInventory() == null) {
			return;
		}

		// The GUI is recognised by title alone, so any inventory with the same title gets this
		// handling. e.getInventory is the top inventory, so clicks in the player's own inventory
		// while the GUI is open are handled here too.
		if (inventory.getName().equals(guiName)) {
			// Empty slots and items without meta are blocked and return before the material checks
			// below.
			if (clicked == null || !clicked.hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			// Each material maps to a label and a Sound constant name for Utils.guiItemClick. The
			// checks are separate ifs, so the locked and disable checks below still run after a
			// match.
			if (clicked.getType() == Material.CARPET) {

				Utils.guiItemClick(player, "Carpet", "BLOCK_CLOTH_HIT");
			}
			if (clicked.getType() == Material.GLASS) {

				Utils.guiItemClick(player, "Glass", "BLOCK_GLASS_HIT");
			}
			if (clicked.getType() == Material.LAVA_BUCKET) {
				Utils.guiItemClick(player, "Lava", "BLOCK_LAVA_POP");
			}
			if (clicked.getType() == Material.NOTE_BLOCK) {
				Utils.guiItemClick(player, "Bass Note", "BLOCK_NOTE_BASS");
			}
			if (clicked.getType() == Material.JUKEBOX) {
				Utils.guiItemClick(player, "Hat Note", "BLOCK_NOTE_HAT");
			}
			if (clicked.getType() == Material.SLIME_BLOCK) {
				Utils.guiItemClick(player, "Slime Block", "BLOCK_SLIME_FALL");
			}
			if (clicked.getType() == Material.BOW) {
				Utils.guiItemClick(player, "Bow", "ENTITY_ARROW_SHOOT");
			}
			if (clicked.getType() == Material.LEVER) {
				Utils.guiItemClick(player, "Lever", "BLOCK_LEVER_CLICK");
			}
			if (clicked.getType() == Material.EGG) {
				Utils.guiItemClick(player, "Egg", "ENTITY_CHICKEN_EGG");
			}
			if (clicked.getType() == Material.WOOD) {
				Utils.guiItemClick(player, "Wood", "BLOCK_WOOD_PLACE");
			}
			if (clicked.getType() == Material.SLIME_BALL) {
				Utils.guiItemClick(player, "Item Pickup", "ENTITY_ITEM_PICKUP");
			}
			if (clicked.getType() == Material.SNOW_BALL) {
				Utils.guiItemClick(player, "Item Break", "ENTITY_ITEM_BREAK");
			}
			if (clicked.getType() == Material.SPLASH_POTION) {
				Utils.guiItemClick(player, "Witch Throw", "ENTITY_WITCH_THROW");
			}
			if (clicked.getType() == Material.FLINT_AND_STEEL) {
				Utils.guiItemClick(player, "Flint and Steel", "ITEM_FLINTANDSTEEL_USE");
			}

			// A locked slot is recognised by both its configured material and its translated
			// display name; an item of the same material with a different name does not match.
			if (clicked.getType() == Material.valueOf(getInstance().getConfig().getString("GUI.Locked.Item")) &&

					(clicked.getItemMeta().getDisplayName()
							.equals(ChatColor.translateAlternateColorCodes('&',
									getInstance().getConfig().getString("GUI.Locked.DisplayName"))))) {

				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						getConfig().getString("Messages.No_Permission").replace("%prefix%",
								getConfig().getString("Messages.Prefix"))));
				player.closeInventory();
			}

			if (clicked.getType() == Material.valueOf(getInstance().getConfig().getString("GUI.Disable.Item")) &&

					(clicked.getItemMeta().getDisplayName()
							.equals(ChatColor.translateAlternateColorCodes('&',
									getInstance().getConfig().getString("GUI.Disable.DisplayName"))))) {

				// Writes the same enabled key the toggle command reads, so a later toggle turns
				// sounds back on.
				ConfigManager.fileConfigData.set("Users." + player.getUniqueId() + ".enabled", "false");
				ConfigManager.saveDataFile();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						getConfig().getString("Messages.Disabled").replace("%prefix%",
								getConfig().getString("Messages.Prefix"))));
				player.closeInventory();
			}

			if (clicked.getType() == Material.AIR) {
				return;
			}
			// Cancelling stops the clicked item from being taken or moved out of the GUI.
			e.setCancelled(true);

		}
	}

	/**
	 * Runs after lower-priority handlers and is skipped when an earlier handler cancelled the slot
	 * change.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onItemChange(PlayerItemHeldEvent e) {
		Player p = e.getPlayer();
		String personalSound = ConfigManager.fileConfigData
				.getString("Users." + e.getPlayer().getUniqueId() + ".sound");
		String globalSound = getConfig().getString("global-sound.Sound");

		// Entries are compared with the GameMode enum name, for example CREATIVE, and must match
		// its case exactly.
		List<String> disabledGameModes = getConfig().getStringList("gamemode-blacklist");

		if (disabledGameModes.contains(e.getPlayer().getGameMode().toString())) {
			return;
		}

		// A stored "true" with a stored sound plays the personal sound and returns, so the global
		// sound is only used when the personal one is off or unset. An invalid personal sound
		// makes Sound.valueOf throw.
		if (personalSound != null && ConfigManager.fileConfigData.contains("Users." + p.getUniqueId() + ".enabled")) {
			if (ConfigManager.fileConfigData.getString("Users." + p.getUniqueId() + ".enabled").equalsIgnoreCase("true")) {
				p.playSound(p.getLocation(), Sound.valueOf(personalSound), 0.5F, 1.0F);
				return;
			}
		}

		// Only reached when no personal sound played. Sound.valueOf throws if global-sound.Sound
		// is missing or not a Sound constant; the sound plays at volume 0.5 and pitch 1.
		if (getConfig().getString("global-sound.Enabled").equalsIgnoreCase("true")) {
			p.playSound(p.getLocation(), Sound.valueOf(globalSound), 0.5F, 1F);
		}

	}

}

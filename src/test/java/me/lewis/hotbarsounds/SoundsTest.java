/*
 * Exercises the sound-picking GUI, the toggle and the hotbar sound through Steve. openGui enables
 * the plug-in, grants the open, carpet-sound and toggle permissions and opens the GUI. click fires
 * an InventoryClickEvent and reports whether a handler cancelled it. stored reads the player's
 * entry back from data.yml. The tests cover the GUI's layout, what each kind of slot does when
 * clicked, the toggle's alternation, and which sound a hotbar change plays.
 */
package me.lewis.hotbarsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import me.lewis.hotbarsounds.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

public class SoundsTest extends ServerTest {

	private Inventory openGui() throws Exception {
		enable();
		player.addPermission("hotbarsounds.open");
		player.addPermission("hotbarsounds.sound.carpet");
		player.addPermission("hotbarsounds.toggle");
		server.dispatchCommand(player, "hbs");
		// Drops the GUI listing that opening printed, so assertions see only what follows.
		printed();
		return player.getOpenInventory();
	}

	/**
	 * True means some handler cancelled the click, which is how the tests see the GUI block it.
	 */
	private boolean click(int slot) {
		Event click = new InventoryClickEvent(player, slot);
		server.getPluginManager().callEvent(click);
		return click.isCancelled();
	}

	/** The player's entry as the data file holds it, read again from disk. */
	private String stored(String key) {
		// Reassigns the shared static fileConfigData from disk, so the value read is what was
		// saved, and later readers of that field get this fresh object too.
		ConfigManager.registerFile();
		return ConfigManager.fileConfigData.getString("Users." + player.getUniqueId() + "." + key);
	}

	@Test
	public void guiLocksSoundsWithoutPermission() throws Exception {
		Inventory gui = openGui();
		assertEquals("\u00a79Hotbar Sounds", gui.getName());
		assertEquals(54, gui.getSize());
		assertEquals(Material.CARPET, gui.getItem(10).getType());
		assertEquals("\u00a7aCarpet", gui.getItem(10).getItemMeta().getDisplayName());
		// Steve holds only the carpet sound's permission, and each of these slots must show a red
		// "Locked" barrier.
		for (int slot : new int[] { 11, 16, 19, 25 }) {
			assertEquals(Material.BARRIER, gui.getItem(slot).getType());
			assertEquals("\u00a7cLocked", gui.getItem(slot).getItemMeta().getDisplayName());
		}
		assertEquals(Material.REDSTONE_BLOCK, gui.getItem(40).getType());
		for (int slot : new int[] { 0, 9, 17, 26, 39, 53 }) {
			assertEquals(Material.STAINED_GLASS_PANE, gui.getItem(slot).getType());
		}
		// firstEmpty gives -1 only when every one of the 54 slots holds an item.
		assertEquals(-1, gui.firstEmpty());
	}

	@Test
	public void guiRefusesConsoleAndPlayerWithoutPermission() throws Exception {
		enable();
		printed();
		server.dispatchCommand(server.getConsoleSender(), "hbs");
		assertTrue(printed().startsWith("You can not enable sounds as you are console"));
		server.dispatchCommand(player, "hbs");
		assertTrue(printed().contains("[Steve] " + NO_PERMISSION));
		assertNull(player.getOpenInventory());
	}

	@Test
	public void clickOnSoundStoresIt() throws Exception {
		openGui();
		assertTrue(click(10));
		// Values come back through getString as text, so the stored boolean is compared as the
		// string "true".
		assertEquals("BLOCK_CLOTH_HIT", stored("sound"));
		assertEquals("true", stored("enabled"));
		assertTrue(printed().contains("[Steve] \u00a78[\u00a79Hotbar Sounds\u00a78] \u00a7aYou picked the Carpet sound."));
		assertNull(player.getOpenInventory());
	}

	@Test
	public void clickOnLockedSoundIsRefused() throws Exception {
		openGui();
		assertTrue(click(11));
		assertTrue(printed().contains(NO_PERMISSION));
		// Nothing was saved for Steve, so the path is absent and getString gives null.
		assertNull(stored("sound"));
		assertNull(player.getOpenInventory());
	}

	@Test
	public void clickOnDisableTurnsSoundOff() throws Exception {
		openGui();
		assertTrue(click(40));
		assertEquals("false", stored("enabled"));
		assertTrue(printed().contains("Hotbar sounds disabled."));
		assertNull(player.getOpenInventory());
	}

	@Test
	public void otherClicksAreOnlyCancelledInTheGui() throws Exception {
		Inventory gui = openGui();
		assertTrue(click(0));
		// Slot -999 stands for a click outside the window, where the stub's getClickedInventory
		// and getCurrentItem give null; such a click is not cancelled.
		assertFalse(click(-999));
		assertEquals("", printed());
		assertEquals(gui, player.getOpenInventory());

		// Another 54-slot inventory with a different title is open now, and a click on slot 10 is
		// not cancelled, so the handler tells the GUI apart by more than its size.
		player.openInventory(Bukkit.createInventory(null, 54, "Chest"));
		assertFalse(click(10));
	}

	@Test
	public void toggleSwitchesOnOffOn() throws Exception {
		openGui();
		// With no entry stored, the first toggle gives true, so a missing flag counts as off.
		for (String state : new String[] { "true", "false", "true" }) {
			server.dispatchCommand(player, "hbs toggle");
			assertEquals(state, stored("enabled"));
			assertTrue(printed().contains(state.equals("true") ? "enabled." : "disabled."));
		}
	}

	@Test
	public void toggleRefusesConsoleAndPlayerWithoutPermission() throws Exception {
		enable();
		printed();
		server.dispatchCommand(server.getConsoleSender(), "hbs toggle");
		assertTrue(printed().startsWith("You can not enable sounds as you are console :("));
		server.dispatchCommand(player, "hbs toggle");
		assertTrue(printed().contains(NO_PERMISSION));
		assertNull(stored("enabled"));
	}

	@Test
	public void hotbarChangePlaysOwnOrGlobalSound() throws Exception {
		// A global sound is configured so that a hotbar change has something to play when Steve
		// has no sound of his own in use.
		config("global-sound:", "  Enabled: true", "  Sound: BLOCK_NOTE_BASS");
		openGui();
		// Turns sounds on before any sound is picked, so Steve hears the global sound.
		server.dispatchCommand(player, "hbs toggle");
		printed();
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		assertTrue(printed().contains("[Steve] hears BLOCK_NOTE_BASS"));

		click(10);
		printed();
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		assertTrue(printed().contains("[Steve] hears BLOCK_CLOTH_HIT"));

		// This toggle switches Steve's own sound off again, and the global sound still plays.
		server.dispatchCommand(player, "hbs toggle");
		printed();
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		assertTrue(printed().contains("[Steve] hears BLOCK_NOTE_BASS"));

		// A spectator hears nothing, whatever is stored.
		player.setGameMode(GameMode.SPECTATOR);
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		assertEquals("", printed());
	}

}

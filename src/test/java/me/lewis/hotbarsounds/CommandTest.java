package me.lewis.hotbarsounds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandTest extends ServerTest {

	@Test
	public void helpNamesTheVersionAndNeedsItsPermission() throws Exception {
		enable();
		// Discards what enabling printed, so the check below sees only the help reply.
		printed();
		server.dispatchCommand(server.getConsoleSender(), "hotbarsounds help");
		assertTrue(printed().contains("\u00a79Hotbar Sounds \u00a7fv1.0 \u00a79By ExampleDev"));

		server.dispatchCommand(player, "hbs help");
		String refusal = printed();
		assertTrue(refusal.contains("[Steve] " + NO_PERMISSION));
		assertFalse(refusal.contains("ExampleDev"));
	}

	@Test
	public void unknownArgumentIsInvalid() throws Exception {
		enable();
		server.dispatchCommand(server.getConsoleSender(), "hbs sounds");
		assertTrue(printed().contains("\u00a7cInvalid arguments. Use /hbs help"));
	}

	@Test
	public void reloadReadsTheChangedConfigAndNeedsItsPermission() throws Exception {
		enable();
		// Written after enable, so the new message can only show up if reload reads the file
		// again.
		config("Messages:", "  Config_Reload: '%prefix% &aRead again'");
		server.dispatchCommand(player, "hbs reload");
		assertTrue(printed().contains(NO_PERMISSION));

		server.dispatchCommand(server.getConsoleSender(), "hbs reload");
		assertTrue(printed().contains("\u00a78[\u00a79Hotbar Sounds\u00a78] \u00a7aRead again"));
	}

	@Test
	public void serverOn1_8RefusesTheGui() throws Exception {
		System.setProperty("bukkit.version", "git-Spigot-1.8.8 (MC: 1.8.8)");
		try {
			enable();
		} finally {
			// Cleared in finally so that later tests get the stub's 1.12 text back even when
			// enable throws.
			System.clearProperty("bukkit.version");
		}
		assertTrue(printed().contains("Hotbar Sounds does not support 1.8"));
		server.dispatchCommand(server.getConsoleSender(), "hbs");
		server.dispatchCommand(player, "hbs");
		String answers = printed();
		// The buffer was emptied at the line above, so the console's unprefixed reply comes first
		// and Steve's copy follows with his name.
		assertTrue(answers.startsWith("\u00a78> \u00a77Hotbar Sounds is \u00a7cnot compatable"));
		assertTrue(answers.contains("[Steve] \u00a78> \u00a77Hotbar Sounds is \u00a7cnot compatable"));
	}

}

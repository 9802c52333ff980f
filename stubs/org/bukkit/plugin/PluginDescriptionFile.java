package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for a plug-in's plugin.yml: its name, version, main class and commands. */
public class PluginDescriptionFile {

	private final FileConfiguration yaml;

	public PluginDescriptionFile(InputStream stream) {
		yaml = YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
	}

	public String getName() {
		return yaml.getString("name");
	}

	public String getVersion() {
		return yaml.getString("version");
	}

	public String getMain() {
		return yaml.getString("main");
	}

	/** The command named label, or having label among its aliases; null when there is none. */
	public Command getCommand(String label) {
		Object commands = yaml.get("commands");
		if (commands instanceof Map) {
			for (Object name : ((Map<?, ?>) commands).keySet()) {
				if (label.equalsIgnoreCase(name.toString())
						|| yaml.getStringList("commands." + name + ".aliases").contains(label.toLowerCase())) {
					return new Command(name.toString());
				}
			}
		}
		return null;
	}

}

/*
 * Keeps data.yml in the plug-in's data folder as the shared static fileConfigData: registerFile
 * creates the file when it is absent and loads it, and saveDataFile writes the values back, so
 * registerFile must run before saveDataFile.
 */
package me.lewis.hotbarsounds.managers;

import java.io.File;
import java.io.IOException;

import me.lewis.hotbarsounds.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	public static File fileData;
	public static FileConfiguration fileConfigData;

	public static void registerFile() {
		fileData = new File(Main.getInstance().getDataFolder(), "data.yml");
		if (!fileData.exists()) {
			try {
				fileData.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fileConfigData = YamlConfiguration.loadConfiguration(fileData);
	}

	public static void saveDataFile() {
		try {
			fileConfigData.save(fileData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Holds one shared YamlConfiguration backed by locations.yml in the plugin data folder, and both
 * listeners read their spawn sections from it. setupFiles must run before getConfig, saveConfig or
 * reloadConfig, since the file and configuration fields stay null until then.
 */
package me.Cylano.setspawn.Utilities;

import java.io.File;
import java.io.IOException;

import me.Cylano.setspawn.SetSpawn;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocationManager {

    /**
     * The plugin is captured when the singleton is built at class load, so SetSpawn.getPlugin()
     * must already return the instance by the first use of this class.
     */
    private final SetSpawn plugin = SetSpawn.getPlugin();

    public File location;
    public YamlConfiguration spawnCoords;

    private static final LocationManager manager = new LocationManager();

    // Private constructor for Singleton pattern
    private LocationManager() {}

    public static LocationManager getManager() {
        return manager;
    }

    public void setupFiles() {
        location = new File(plugin.getDataFolder(), "locations.yml");

        // A missing file is created by copying the bundled locations.yml resource; the false
        // argument keeps an existing copy from being overwritten.
        if (!location.exists()) {
            location.getParentFile().mkdirs();
            plugin.saveResource("locations.yml", false);
        }

        spawnCoords = YamlConfiguration.loadConfiguration(location);
    }

    public FileConfiguration getConfig() {
        return spawnCoords;
    }

    public void saveConfig() {
        try {
            // Save failures are logged and not rethrown, so callers cannot tell whether the write
            // succeeded.
            spawnCoords.save(location);
        } catch (IOException e) {
            plugin.getLogger().warning("Failed to save locations.yml!");
            e.printStackTrace();
        }
    }

    /**
     * Reloading replaces the object, so callers should call getConfig again instead of keeping an
     * older reference.
     */
    public void reloadConfig() {
        spawnCoords = YamlConfiguration.loadConfiguration(location);
    }
}

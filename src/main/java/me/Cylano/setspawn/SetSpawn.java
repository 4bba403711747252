/*
 * Enables the plug-in: stores itself for getPlugin, writes the default config.yml, calls
 * LocationManager's setupFiles, then binds the spawn command to SpawnCommand and registers the
 * join and void-damage listeners.
 */
package me.Cylano.setspawn;

import me.Cylano.setspawn.Commands.SpawnCommand;
import me.Cylano.setspawn.Events.PlayerJoin;
import me.Cylano.setspawn.Events.PlayerVoidDamage;
import me.Cylano.setspawn.Utilities.LocationManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class SetSpawn extends JavaPlugin {

    private static SetSpawn plugin;

    @Override
    public void onEnable() {
        // Set first: LocationManager reads getPlugin() when its class loads
        plugin = this;
        saveDefaultConfig();
        LocationManager.getManager().setupFiles();

        // getCommand gives null for a command that plugin.yml does not declare, so this line would
        // throw a NullPointerException.
        getCommand("spawn").setExecutor(new SpawnCommand());
        Bukkit.getPluginManager().registerEvents(new PlayerJoin(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerVoidDamage(), this);
    }

    public static SetSpawn getPlugin() {
        return plugin;
    }
}

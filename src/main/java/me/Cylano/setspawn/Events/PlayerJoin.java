/*
 * Teleports joining players to a location saved in the shared LocationManager file. First-time
 * players go to the "firstspawn" entry when On-First-Join-Spawn is true. Returning players go to
 * "spawn" when On-Join-Spawn is true and they lack the bypass permission. Both paths build the
 * Location from the same section layout and do nothing when the section or its world is missing.
 */
package me.Cylano.setspawn.Events;

import me.Cylano.setspawn.SetSpawn;
import me.Cylano.setspawn.Utilities.LocationManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = SetSpawn.getPlugin().getConfig();

        // Both flags default to false, so a config lacking either key turns that teleport off.
        boolean firstSpawnEnabled = config.getBoolean("On-First-Join-Spawn", false);
        boolean onJoinSpawnEnabled = config.getBoolean("On-Join-Spawn", false);

        if (!player.hasPlayedBefore()) {
            if (firstSpawnEnabled) {
                teleportToConfigLocation(player, "firstspawn");
            }
            // Returning here means a new player is never also sent to the regular spawn, even when
            // first-join spawn is off.
            return;
        }

        if (onJoinSpawnEnabled && !player.hasPermission("spawn.bypassonjoin")) {
            teleportToConfigLocation(player, "spawn");
        }
    }

    private void teleportToConfigLocation(Player player, String key) {
        Location location = getLocationFromConfig(key);
        if (location == null) return;

        // The teleport runs directly on the server thread; from any other thread it is scheduled
        // onto the server thread with runTask.
        if (Bukkit.isPrimaryThread()) {
            player.teleport(location);
        } else {
            Bukkit.getScheduler().runTask(SetSpawn.getPlugin(), () -> player.teleport(location));
        }
    }

    private Location getLocationFromConfig(String key) {
        ConfigurationSection section = LocationManager.getManager()
                .getConfig()
                .getConfigurationSection(key);

        if (section == null) return null;

        World world = Bukkit.getWorld(section.getString("world"));
        if (world == null) return null;

        // Yaw and pitch fall back to 0 when absent, and missing x, y or z read as 0.0 through
        // getDouble.
        return new Location(
                world,
                section.getDouble("x"),
                section.getDouble("y"),
                section.getDouble("z"),
                (float) section.getDouble("yaw", 0.0),
                (float) section.getDouble("pitch", 0.0)
        );
    }
}

/*
 * Rescues players from the void on VOID damage below Y -64. This happens only when
 * Void-To-Spawn.Enabled is true and the "spawn" entry resolves to a loaded world. The damage is
 * then cancelled, fall distance is cleared and the player is teleported there, with an optional
 * colour-formatted message. A per-player timestamp map blocks repeat rescues within one second.
 */
package me.Cylano.setspawn.Events;

import java.util.HashMap;
import java.util.Map;

import me.Cylano.setspawn.SetSpawn;
import me.Cylano.setspawn.Utilities.LocationManager;
import me.Cylano.setspawn.Utilities.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PlayerVoidDamage implements Listener {

    private final LocationManager locationManager = LocationManager.getManager();
    /**
     * Holds the time of each player's last rescue in milliseconds; each new rescue overwrites that
     * player's entry.
     */
    private final Map<Player, Long> teleportCooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 1000L;

    @EventHandler
    public void onVoidDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.VOID) return;

        Player player = (Player) event.getEntity();
        if (!player.isOnline()) return;

        FileConfiguration config = SetSpawn.getPlugin().getConfig();
        if (!config.getBoolean("Void-To-Spawn.Enabled")) return;

        // Only players at or below Y -64 are rescued: at Y -70 handling continues, while at Y -60
        // the damage applies normally.
        if (player.getLocation().getY() > -64) return;

        Location spawnLocation = getSpawnLocation();
        if (spawnLocation == null) return;

        // The cooldown is checked after the location lookup, so a player still within it takes the
        // void damage uncancelled.
        if (isOnCooldown(player)) return;

        // Clearing fall distance before teleporting keeps the fall built up in the void from being
        // counted as fall damage after arrival.
        event.setCancelled(true);
        player.setFallDistance(0f);
        player.teleport(spawnLocation);

        sendVoidMessage(player);
        // The timestamp is recorded only after a successful rescue, which starts the one-second
        // window that isOnCooldown checks.
        teleportCooldowns.put(player, System.currentTimeMillis());
    }

    private Location getSpawnLocation() {
        ConfigurationSection spawnSection = locationManager.getConfig().getConfigurationSection("spawn");
        if (spawnSection == null) return null;

        World world = Bukkit.getWorld(spawnSection.getString("world"));
        if (world == null) return null;

        return new Location(
                world,
                spawnSection.getDouble("x"),
                spawnSection.getDouble("y"),
                spawnSection.getDouble("z"),
                (float) spawnSection.getDouble("yaw", 0),
                (float) spawnSection.getDouble("pitch", 0)
        );
    }

    private boolean isOnCooldown(Player player) {
        // Example: a player rescued at t=5000 who is hit at t=5900 gives 900 <= 1000, so they are
        // on cooldown; at t=6001 the gap is 1001 and a new rescue runs.
        return teleportCooldowns.containsKey(player) &&
                System.currentTimeMillis() - teleportCooldowns.get(player) <= COOLDOWN_MS;
    }

    private void sendVoidMessage(Player player) {
        FileConfiguration config = SetSpawn.getPlugin().getConfig();
        // A message is sent only when this flag is true and the message text is non-empty.
        if (!config.getBoolean("Void-To-Spawn.Enabled-Message")) return;

        String message = config.getString("Void-To-Spawn.Message");
        if (message == null || message.isEmpty()) return;

        player.sendMessage(MessageManager.hex(message));
    }
}

/*
 * Teleports the sending player to the stored spawn, either at once or after a configured
 * countdown. A per-player cooldown gates repeated use, and players with spawn.bypass skip both the
 * cooldown and the countdown. Pending delayed teleports are tracked by UUID in the static tasks
 * map, so at most one is scheduled per player. teleportPlayer rebuilds the location from the
 * "spawn" keys, then plays the optional message, effect and sound.
 */
package me.Cylano.setspawn.Commands.SubCommands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.Cylano.setspawn.SetSpawn;
import me.Cylano.setspawn.Utilities.LocationManager;
import me.Cylano.setspawn.Utilities.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class SelfCommand implements CommandExecutor {

    /**
     * The map is static, so it is shared across instances. An entry means a delayed teleport for
     * that UUID has not yet run; the task removes its own entry when it fires.
     */
    public static final Map<UUID, BukkitTask> tasks = new HashMap<>();
    /**
     * Holds the time of each player's last counted teleport in epoch milliseconds. An absent entry
     * counts as 0, so a first use is never blocked.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        FileConfiguration config = SetSpawn.getPlugin().getConfig();
        FileConfiguration spawnConfig = LocationManager.getManager().getConfig();

        if (spawnConfig.getConfigurationSection("spawn") == null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    MessageManager.hex(config.getString("No-Spawn-Message"))));
            return true;
        }

        boolean bypass = player.hasPermission("spawn.bypass");
        boolean cooldownEnabled = config.getBoolean("Cooldown-For-Spawn-Cmd.Enabled");

        if (cooldownEnabled && !bypass) {
            long now = System.currentTimeMillis();
            long lastUsed = cooldowns.getOrDefault(player.getUniqueId(), 0L);
            // Delay is configured in seconds and multiplied by 1000L as a long. For example, with
            // Delay 10 and a last use 2500 ms ago, 2500 < 10000 blocks the command, and remaining
            // is 7500 / 1000 = 7, rounded down.
            long delayMillis = config.getInt("Cooldown-For-Spawn-Cmd.Delay") * 1000L;

            if (now - lastUsed < delayMillis) {
                if (config.getBoolean("Cooldown-For-Spawn-Cmd.Enabled-Message")) {
                    long remaining = (delayMillis - (now - lastUsed)) / 1000L;
                    String msg = config.getString("Cooldown-For-Spawn-Cmd.Message").replace("%del%", String.valueOf(remaining));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', MessageManager.hex(msg)));
                }
                return true;
            }
        }

        if (config.getBoolean("Teleport-Message.Enabled")) {
            boolean disableForBypass = config.getBoolean("Teleport-Message.Disabled-for-Bypass");
            // The message is skipped only for a bypassing player when Disabled-for-Bypass is true.
            // Otherwise it is sent before any countdown starts.
            if (!disableForBypass || !bypass) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        MessageManager.hex(config.getString("Teleport-Message.Message"))));
            }
        }

        // Countdown is in seconds and Bukkit runs 20 ticks per second, so Countdown 3 gives a
        // 60-tick delay. Zero or a negative value teleports immediately.
        int delayTicks = 20 * config.getInt("Countdown");

        if (bypass || delayTicks <= 0) {
            teleportPlayer(player, spawnConfig, config);
            // Bypassing players never get a cooldown entry.
            if (!bypass && cooldownEnabled) {
                cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
            }
            return true;
        }

        // Schedule a delayed teleport unless one is already pending for this player
        if (!tasks.containsKey(player.getUniqueId())) {
            // On this path the cooldown starts when the delayed teleport runs, not when the
            // command was issued, and it is stored here even with cooldowns disabled. A repeat
            // command while a teleport is pending resends the teleport message but schedules
            // nothing new.
            BukkitTask task = new BukkitRunnable() {
                @Override
                public void run() {
                    teleportPlayer(player, spawnConfig, config);
                    cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
                    tasks.remove(player.getUniqueId());
                }
            }.runTaskLater(SetSpawn.getPlugin(), delayTicks);
            tasks.put(player.getUniqueId(), task);
        }

        return true;
    }

    private void teleportPlayer(Player p, FileConfiguration spawnCoords, FileConfiguration config) {
        World w = Bukkit.getWorld(spawnCoords.getString("spawn.world"));
        // An unknown world name ends the teleport with an error, and no message, effect or sound
        // is played.
        if (w == null) {
            p.sendMessage(ChatColor.RED + "Spawn world not found.");
            return;
        }
        double x = spawnCoords.getDouble("spawn.x");
        double y = spawnCoords.getDouble("spawn.y");
        double z = spawnCoords.getDouble("spawn.z");
        float yaw = (float) spawnCoords.getDouble("spawn.yaw");
        float pitch = (float) spawnCoords.getDouble("spawn.pitch");
        Location loc = new Location(w, x, y, z, yaw, pitch);

        p.teleport(loc);

        if (config.getBoolean("Spawn-Message.Enabled")) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    MessageManager.hex(config.getString("Spawn-Message.Message"))));
        }

        if (config.getBoolean("Spawn-Effect.Enabled")) {
            // Effect.valueOf needs the exact enum constant name; any other text throws
            // IllegalArgumentException. The effect plays three times at the player's position
            // after the teleport.
            Effect effect = Effect.valueOf(config.getString("Spawn-Effect.Effect-Name"));
            for (int i = 0; i < 3; i++) {
                p.getWorld().playEffect(p.getLocation(), effect, 0);
            }
        }

        if (config.getBoolean("Spawn-Sound.Enabled")) {
            Sound sound = Sound.valueOf(config.getString("Spawn-Sound.Sound-Name"));
            p.getWorld().playSound(p.getLocation(), sound, 1f, 1f);
        }
    }
}

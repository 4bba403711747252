/*
 * Works like SetCommand but requires spawn.setfirst and writes the player's position under
 * "firstspawn" instead of "spawn". It then saves and sends Set-First-Join-Spawn-Message. The
 * /spawn teleport handlers read only "spawn", so this location leaves /spawn itself unaffected.
 */
package me.Cylano.setspawn.Commands.SubCommands;

import me.Cylano.setspawn.SetSpawn;
import me.Cylano.setspawn.Utilities.LocationManager;
import me.Cylano.setspawn.Utilities.MessageManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetFirstCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("spawn.setfirst")) {
            String msg = SetSpawn.getPlugin().getConfig().getString("No-Permission-Message");
            if (msg != null) player.sendMessage(MessageManager.hex(msg));
            return true;
        }

        Location loc = player.getLocation();
        LocationManager manager = LocationManager.getManager();
        // The name of the player's current world is stored so Bukkit.getWorld can later resolve it
        // by name. The six keys are written and saved together, in the same layout as the spawn
        // keys.
        manager.getConfig().set("firstspawn.world", loc.getWorld().getName());
        manager.getConfig().set("firstspawn.x", loc.getX());
        manager.getConfig().set("firstspawn.y", loc.getY());
        manager.getConfig().set("firstspawn.z", loc.getZ());
        manager.getConfig().set("firstspawn.yaw", loc.getYaw());
        manager.getConfig().set("firstspawn.pitch", loc.getPitch());
        manager.saveConfig();

        // The confirmation depends on the key being present in the main config; the location is
        // already saved before this point.
        String msg = SetSpawn.getPlugin().getConfig().getString("Set-First-Join-Spawn-Message");
        if (msg != null) player.sendMessage(MessageManager.hex(msg));
        return true;
    }
}

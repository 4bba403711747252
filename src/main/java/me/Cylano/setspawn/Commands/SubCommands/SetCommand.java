/*
 * Stores the player's current position as the spawn. The world name, x, y, z, yaw and pitch go
 * under the "spawn" keys of LocationManager's configuration, which is then saved, and the player
 * gets Set-Spawn-Message. SelfCommand and OthersCommand read these same keys back when
 * teleporting.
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

public class SetCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        if (!player.hasPermission("spawn.set")) {
            String noPerm = SetSpawn.getPlugin().getConfig().getString("No-Permission-Message");
            if (noPerm != null) player.sendMessage(MessageManager.hex(noPerm));
            return true;
        }

        Location loc = player.getLocation();
        LocationManager manager = LocationManager.getManager();

        // All six keys are set before the single saveConfig call, so a previous spawn is fully
        // overwritten. Yaw and pitch are stored as floats and read back as doubles by the teleport
        // code.
        manager.getConfig().set("spawn.world", loc.getWorld().getName());
        manager.getConfig().set("spawn.x", loc.getX());
        manager.getConfig().set("spawn.y", loc.getY());
        manager.getConfig().set("spawn.z", loc.getZ());
        manager.getConfig().set("spawn.yaw", loc.getYaw());
        manager.getConfig().set("spawn.pitch", loc.getPitch());
        manager.saveConfig();

        // The confirmation is sent only if Set-Spawn-Message exists in the main config; the spawn
        // is saved either way.
        String setMsg = SetSpawn.getPlugin().getConfig().getString("Set-Spawn-Message");
        if (setMsg != null) player.sendMessage(MessageManager.hex(setMsg));

        return true;
    }
}

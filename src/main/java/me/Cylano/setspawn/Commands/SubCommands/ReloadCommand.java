/*
 * Lets a player with spawn.reload re-read both the plugin's main configuration and
 * LocationManager's spawn store, then confirms with Reload-Message.
 */
package me.Cylano.setspawn.Commands.SubCommands;

import me.Cylano.setspawn.SetSpawn;
import me.Cylano.setspawn.Utilities.LocationManager;
import me.Cylano.setspawn.Utilities.MessageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        if (!sender.hasPermission("spawn.reload")) {
            String noPerm = SetSpawn.getPlugin().getConfig().getString("No-Permission-Message");
            if (noPerm != null) sender.sendMessage(MessageManager.hex(noPerm));
            return true;
        }
        // Both stores are reloaded before Reload-Message is read, so the confirmation uses the
        // freshly loaded text. If the key is missing from the file, getString yields null and no
        // message is sent.
        SetSpawn.getPlugin().reloadConfig();
        LocationManager.getManager().reloadConfig();
        String reloadMsg = SetSpawn.getPlugin().getConfig().getString("Reload-Message");
        if (reloadMsg != null) {
            sender.sendMessage(MessageManager.hex(reloadMsg));
        }
        return true;
    }
}

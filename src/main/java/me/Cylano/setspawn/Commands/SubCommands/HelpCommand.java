/*
 * Prints a fixed help listing of the /spawn subcommands to a player holding spawn.help. Players
 * without it get the configured No-Permission-Message, and console senders get a refusal.
 */
package me.Cylano.setspawn.Commands.SubCommands;

import me.Cylano.setspawn.SetSpawn;
import me.Cylano.setspawn.Utilities.MessageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        if (!sender.hasPermission("spawn.help")) {
            // If the No-Permission-Message key is missing, getString returns null and nothing is
            // sent. The command still returns true, so Bukkit prints no usage text.
            String noPerm = SetSpawn.getPlugin().getConfig().getString("No-Permission-Message");
            if (noPerm != null) sender.sendMessage(MessageManager.hex(noPerm));
            return true;
        }
        // These lines use § color codes written into the code rather than config text, so a config
        // reload does not change this page.
        sender.sendMessage("§b--------------------§f>>SetSpawn<<§b--------------------");
        sender.sendMessage("§b/spawn§f - Teleport to the spawn.");
        sender.sendMessage("§b/spawn set§f - Set the spawn location.");
        sender.sendMessage("§b/spawn setfirst§f - Set first join spawn location.");
        sender.sendMessage("§b/spawn reload§f - Reload the config.");
        sender.sendMessage("§b/spawn help§f - See this help page.");
        sender.sendMessage("§b--------------------§f>>SetSpawn<<§b--------------------");
        return true;
    }
}

/*
 * Routes the /spawn command. Console senders are refused, and an empty argument list teleports the
 * sender through SelfCommand. The keywords set, help, setfirst and reload, matched
 * case-insensitively, go to their own handlers, and anything else goes to OthersCommand as a
 * player name.
 */
package me.Cylano.setspawn.Commands;

import me.Cylano.setspawn.Commands.SubCommands.HelpCommand;
import me.Cylano.setspawn.Commands.SubCommands.OthersCommand;
import me.Cylano.setspawn.Commands.SubCommands.ReloadCommand;
import me.Cylano.setspawn.Commands.SubCommands.SelfCommand;
import me.Cylano.setspawn.Commands.SubCommands.SetCommand;
import me.Cylano.setspawn.Commands.SubCommands.SetFirstCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor {

    /**
     * One instance of each handler lives as long as this executor, so per-instance state such as
     * SelfCommand's cooldown map carries over from one invocation to the next.
     */
    private final SelfCommand selfCommand = new SelfCommand();
    private final SetCommand spawnSetCmd = new SetCommand();
    private final HelpCommand spawnHelpCmd = new HelpCommand();
    private final SetFirstCommand spawnSetFirstCmd = new SetFirstCommand();
    private final OthersCommand spawnOthersCmd = new OthersCommand();
    private final ReloadCommand spawnReloadCmd = new ReloadCommand();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        if (args.length == 0) {
            return selfCommand.onCommand(sender, command, label, args);
        }

        switch (args[0].toLowerCase()) {
            // Keyword handlers receive an empty array, so any words after the keyword are
            // discarded; "/spawn SET extra" behaves exactly like "/spawn set".
            case "set":
                return spawnSetCmd.onCommand(sender, command, label, new String[0]);

            case "help":
                return spawnHelpCmd.onCommand(sender, command, label, new String[0]);

            case "setfirst":
                return spawnSetFirstCmd.onCommand(sender, command, label, new String[0]);

            case "reload":
                return spawnReloadCmd.onCommand(sender, command, label, new String[0]);

            // The full args array is forwarded, so the handler finds the target name in args[0];
            // args is non-empty on this path.
            default:
                // Any other argument is treated as a player name
                return spawnOthersCmd.onCommand(sender, command, label, args);
        }
    }
}

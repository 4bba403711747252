/*
 * Teleports a named online player to the stored spawn on behalf of a sender holding spawn.others.
 * findPlayer resolves the name, and the spawn is rebuilt from the "spawn" section of
 * LocationManager's configuration. After the teleport, two separately toggled messages tell the
 * target who moved them and tell the sender whom they moved. Each earlier failure (no permission,
 * no name, player offline, no spawn section, unknown world) sends a message and returns before any
 * teleport.
 */
package me.Cylano.setspawn.Commands.SubCommands;

import me.Cylano.setspawn.SetSpawn;
import me.Cylano.setspawn.Utilities.LocationManager;
import me.Cylano.setspawn.Utilities.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class OthersCommand implements CommandExecutor {
    /**
     * getConfig() is called anew on each command rather than cached here, so the section is looked
     * up fresh every time.
     */
    private final LocationManager locationManager = LocationManager.getManager();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player player = (Player) sender;

        if (!player.hasPermission("spawn.others")) {
            String msg = SetSpawn.getPlugin().getConfig().getString("No-Permission-Message");
            if (msg != null) player.sendMessage(MessageManager.hex(msg));
            return true;
        }

        // Reached only when this handler is called with an empty array; SpawnCommand's default
        // branch always passes at least one argument.
        if (args.length < 1) {
            player.sendMessage("§cUsage: /spawn <player>");
            return true;
        }

        Player target = findPlayer(args[0]);
        if (target == null) {
            String msg = SetSpawn.getPlugin().getConfig().getString("Force-Spawn.Player-Not-Online-Message");
            if (msg != null) player.sendMessage(MessageManager.hex(msg));
            return true;
        }

        ConfigurationSection section = locationManager.getConfig().getConfigurationSection("spawn");
        if (section == null) {
            String msg = SetSpawn.getPlugin().getConfig().getString("No-Spawn-Message");
            if (msg != null) player.sendMessage(MessageManager.hex(msg));
            return true;
        }

        // The section holds the separate keys written by SetCommand. Yaw and pitch are read back
        // as doubles and narrowed to float for the Location.
        World world = Bukkit.getWorld(section.getString("world"));
        if (world == null) {
            player.sendMessage("§cSpawn world not found.");
            return true;
        }

        Location spawnLoc = new Location(
                world,
                section.getDouble("x"),
                section.getDouble("y"),
                section.getDouble("z"),
                (float) section.getDouble("yaw"),
                (float) section.getDouble("pitch")
        );

        target.teleport(spawnLoc);

        // The target message is sent only when its toggle is true and the text exists.
        // %sendername% becomes the sender's name, so "Moved by %sendername%" sent by Admin reads
        // "Moved by Admin".
        if (SetSpawn.getPlugin().getConfig().getBoolean("Force-Spawn.Enabled-message-target")) {
            String msg = SetSpawn.getPlugin().getConfig().getString("Force-Spawn.Message-target");
            if (msg != null) {
                msg = msg.replace("%sendername%", player.getName());
                target.sendMessage(MessageManager.hex(msg));
            }
        }
        // The sender's confirmation is toggled separately from the target's, so either message,
        // both or neither may be sent.
        if (SetSpawn.getPlugin().getConfig().getBoolean("Force-Spawn.Enabled-message-sender")) {
            String msg = SetSpawn.getPlugin().getConfig().getString("Force-Spawn.Message-sender");
            if (msg != null) {
                msg = msg.replace("%targetname%", target.getName());
                player.sendMessage(MessageManager.hex(msg));
            }
        }

        return true;
    }

    // Matches an online player by name or color-stripped display name, ignoring case
    private Player findPlayer(String input) {
        // Returns the first match in Bukkit's online-player iteration order. It returns null when
        // nothing matches, which the caller reports with Player-Not-Online-Message.
        input = input.toLowerCase();
        for (Player online : Bukkit.getOnlinePlayers()) {
            String name = online.getName().toLowerCase();
            String display = ChatColor.stripColor(online.getDisplayName()).toLowerCase();
            if (name.equals(input) || display.equals(input)) return online;
        }
        return null;
    }
}

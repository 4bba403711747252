// Stand-in for a Minecraft server, not the real one: it loads the plug-in from plugin.yml as a server does,
// has one world, "world", and reads one action a line from standard input, so that a person plays
// the players' and the console's part. What players are told, teleports, effects and sounds are printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final World WORLD = new World("world");
    private static final CommandSender CONSOLE = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "target/server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                handle(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /** Loads the plug-in that plugin.yml names, gives it its data folder and commands, and enables it. */
    @SuppressWarnings("unchecked")
    public static void start(File folder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(new File(folder, "plugins/" + name), commands.keySet());
        Bukkit.worlds.put(WORLD.getName(), WORLD);
        plugin.onEnable();
        System.out.println("Enabled " + name);
    }

    /** Carries out one action. */
    public static void handle(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        if (words.length > 1 && words[1].startsWith("/")) {
            command(words[0].equals("console") ? CONSOLE : online(words[0]), words);
            return;
        }
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                StandInPlayer player = (StandInPlayer) Bukkit.players.computeIfAbsent(words[1], StandInPlayer::new);
                player.online = true;
                // Each join starts at 0 64 0 in world, whereas a real server returns a player to
                // where they logged out.
                player.location = new Location(WORLD, 0, 64, 0, 0, 0);
                System.out.println(player.name + " joined");
                Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
                player.playedBefore = true;
            }
            // No quit event is fired here, unlike a real server.
            case "quit" -> online(words[1]).online = false;
            case "perm" -> online(words[1]).permissions.add(words[2]);
            case "move" -> online(words[1]).location = new Location(WORLD, Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                    words.length > 6 ? Float.parseFloat(words[5]) : 0, words.length > 6 ? Float.parseFloat(words[6]) : 0);
            case "void" -> {
                StandInPlayer player = online(words[1]);
                EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID);
                Bukkit.getPluginManager().callEvent(event);
                if (!event.isCancelled()) System.out.println(player.name + " takes void damage");
            }
            case "wait" -> {
                for (long tick = Math.round(Double.parseDouble(words[1]) * 20); tick > 0; tick--) {
                    Thread.sleep(50);
                    Bukkit.getScheduler().tick();
                }
            }
            default -> System.out.println("Unknown action: " + line
                    + " (join, quit, perm, move, void, wait, or NAME /command)");
        }
    }

    private static void command(CommandSender sender, String[] words) {
        String label = words[1].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            System.out.println("Unknown command /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private static StandInPlayer online(String name) {
        Player player = Bukkit.players.get(name);
        if (player == null || !player.isOnline()) throw new IllegalArgumentException(name + " is not online");
        return (StandInPlayer) player;
    }

    private static class StandInPlayer implements Player {
        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private Location location;
        private boolean online, playedBefore;

        StandInPlayer(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return name;
        }

        public UUID getUniqueId() {
            // A real offline-mode server hashes "OfflinePlayer:" plus the name; this hashes the
            // bare name, so the UUIDs differ.
            return UUID.nameUUIDFromBytes(name.getBytes());
        }

        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        public Location getLocation() {
            return location;
        }

        public World getWorld() {
            return location.getWorld();
        }

        /**
         * Always succeeds and fires no event, whereas Bukkit's teleport fires PlayerTeleportEvent
         * and can return false.
         */
        public boolean teleport(Location location) {
            this.location = location;
            System.out.println(name + " teleported to " + location);
            return true;
        }

        public boolean hasPlayedBefore() {
            return playedBefore;
        }

        public boolean isOnline() {
            return online;
        }

        /**
         * An empty body, unlike Bukkit, where this sets the fall distance that fall damage is
         * worked out from.
         */
        public void setFallDistance(float distance) {
        }
    }
}

// Stand-in for the Bukkit server API: the server's state, which the stand-in server fills.
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    public static final Map<String, World> worlds = new HashMap<>();
    /** Every player that has joined, online or not, by name. */
    public static final Map<String, Player> players = new HashMap<>();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final PluginManager pluginManager = new PluginManager();
    /**
     * Unlike a server's main thread, this is whichever thread first loads Bukkit.
     */
    private static final Thread primaryThread = Thread.currentThread();

    private Bukkit() {}

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }
}

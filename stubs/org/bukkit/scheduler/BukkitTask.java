// Stand-in for the Bukkit server API: a task that the scheduler runs on a given tick.
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable task;
    final long dueTick;

    BukkitTask(Runnable task, long dueTick) {
        this.task = task;
        this.dueTick = dueTick;
    }
}

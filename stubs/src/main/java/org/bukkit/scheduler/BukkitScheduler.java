// Stand-in for the Bukkit API: runs delayed and repeating tasks on the server thread as the server ticks.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Server server;
    private final PriorityQueue<Task> tasks = new PriorityQueue<>(
            Comparator.comparingLong((Task task) -> task.due).thenComparingInt(task -> task.id));
    private long currentTick;
    private int nextId = 1;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable) {
        return scheduleSyncDelayedTask(plugin, runnable, 0);
    }

    /**
     * Runs the task once, after the given number of ticks (at least one).
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
    }

    /**
     * Runs the task after the delay and then every period ticks.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, period);
        task.due = currentTick + Math.max(1, delay);
        tasks.add(task);
        return task.id;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /**
     * Advances one tick and runs the tasks that are due, in the order they fall due.
     */
    public void tick() {
        currentTick++;
        while (!tasks.isEmpty() && tasks.peek().due <= currentTick) {
            Task task = tasks.poll();
            try {
                task.runnable.run();
            } catch (Throwable thrown) {
                server.printError("Task of " + task.plugin.getName() + " failed", thrown);
            }
            if (task.period > 0) {
                task.due = currentTick + task.period;
                tasks.add(task);
            }
        }
    }

    private static final class Task {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(int id, Plugin plugin, Runnable runnable, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
        }
    }
}

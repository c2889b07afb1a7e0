// Stand-in for Bukkit's scheduler: a task runs on the server's thread once its ticks have passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private record Task(long due, Runnable task) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long ticks;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(ticks + delay, task));
	}

	/** Advances one tick, a twentieth of a second. */
	public void tick() {
		ticks++;
		List<Task> due = new ArrayList<>();
		tasks.removeIf(task -> task.due() <= ticks && due.add(task));
		due.forEach(task -> task.task().run());
	}

	public boolean hasPending() {
		return !tasks.isEmpty();
	}
}

// Stand-in for the Minecraft server's Bukkit API, not the real one: a task that the server runs on
// its main thread by ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /** Runs the task after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().scheduleTimer(this, delay, period);
    }
}

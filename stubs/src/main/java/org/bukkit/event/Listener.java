// Stand-in for the Minecraft server's Bukkit API, not the real one: a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}

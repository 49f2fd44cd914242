// Stand-in for the Minecraft server's Bukkit API, not the real one: static access to the running
// server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Bukkit {
    static Server server;

    private Bukkit() { }

    public static CommandSender getConsoleSender() { return server.console; }
    public static List<World> getWorlds() { return List.of(server.world); }
    public static Collection<Player> getOnlinePlayers() { return new ArrayList<>(server.players.values()); }

    /** The owner is not kept: nothing here asks an inventory for it. */
    public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}

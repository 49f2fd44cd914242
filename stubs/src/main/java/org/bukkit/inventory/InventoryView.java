// Stand-in for the Minecraft server's Bukkit API, not the real one: an open inventory above the
// player's own.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top, bottom;

    public InventoryView(Inventory top, Inventory bottom) { this.top = top; this.bottom = bottom; }

    public String getTitle() { return top.title; }
    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }

    @Override
    public String toString() { return top.toString(); }
}

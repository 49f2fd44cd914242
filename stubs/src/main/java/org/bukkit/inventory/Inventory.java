// Stand-in for the Minecraft server's Bukkit API, not the real one: numbered slots of items, and the
// title that a view of them shows.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /** Its title, then each filled slot on a line of its own. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("\"" + title + "\" (" + items.length + " slots)");
        for (int i = 0; i < items.length; i++) if (items[i] != null) out.append("\n  slot ").append(i).append(": ").append(items[i]);
        return out.toString();
    }
}

// Stand-in for the Minecraft server's Bukkit API, not the real one: an item and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    /** The item's meta; a new, empty one (a SkullMeta for a player head) until one is set. */
    public ItemMeta getItemMeta() {
        if (meta != null) return meta;
        return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    @Override
    public String toString() { return meta == null ? type.toString() : type.toString() + meta; }
}

// Stand-in for the Minecraft server's Bukkit API, not the real one: flags that hide item details.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES, HIDE_DESTROYS, HIDE_ENCHANTS
}

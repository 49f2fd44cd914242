// Stand-in for the Minecraft server's Bukkit API, not the real one: the enchantments the plug-in adds.
package org.bukkit.enchantments;

public enum Enchantment {
    FLAME
}

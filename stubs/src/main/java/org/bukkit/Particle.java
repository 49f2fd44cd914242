// Stand-in for the Minecraft server's Bukkit API, not the real one: the particles the plug-in shows.
package org.bukkit;

public enum Particle {
    DRAGON_BREATH, EXPLOSION, FIREWORK, FLAME, HAPPY_VILLAGER, HEART, ITEM_SLIME, NOTE, SOUL, SPLASH,
    TOTEM_OF_UNDYING
}

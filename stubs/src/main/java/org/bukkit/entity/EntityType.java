// Stand-in for the Minecraft server's Bukkit API, not the real one: the entity types the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND
}

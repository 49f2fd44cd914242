// Stand-in for the Minecraft server's Bukkit API, not the real one: the attributes the plug-in sets.
package org.bukkit.attribute;

public enum Attribute {
    KNOCKBACK_RESISTANCE
}

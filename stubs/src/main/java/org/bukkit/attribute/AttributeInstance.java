// Stand-in for the Minecraft server's Bukkit API, not the real one: one attribute of one entity. The
// stand-in has no physics, so a base value changes nothing here and is not kept.
package org.bukkit.attribute;

public class AttributeInstance {
    public void setBaseValue(double value) { }
}

// Stand-in for the Minecraft server's Bukkit API, not the real one: one attribute of one entity.
package org.bukkit.attribute;

public class AttributeInstance {
    private double baseValue;

    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
}

// Stand-in for the Minecraft server's Bukkit API, not the real one: an armor stand with a helmet.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends Entity {
    private ItemStack helmet;

    public ArmorStand(Location location) { super(location); }

    public AttributeInstance getAttribute(Attribute attribute) { return new AttributeInstance(); }

    public ItemStack getHelmet() { return helmet; }
    public void setHelmet(ItemStack item) { helmet = item; }

    // The stand-in has no physics, renderer or hit boxes, so these settings change nothing here.
    public void setInvulnerable(boolean invulnerable) { }
    public void setGravity(boolean gravity) { }
    public void setVisible(boolean visible) { }
    public void setMarker(boolean marker) { }
}

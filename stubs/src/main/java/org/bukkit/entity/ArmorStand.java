// Stand-in for the Minecraft server's Bukkit API, not the real one: an armor stand with a helmet.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.ItemStack;

import java.util.EnumMap;
import java.util.Map;

public class ArmorStand extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private ItemStack helmet;

    public ArmorStand(Location location) { super(location); }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance());
    }

    public ItemStack getHelmet() { return helmet; }
    public void setHelmet(ItemStack item) { helmet = item; }

    // The stand-in has no physics, renderer or hit boxes, so these settings change nothing here.
    public void setInvulnerable(boolean invulnerable) { }
    public void setGravity(boolean gravity) { }
    public void setVisible(boolean visible) { }
    public void setMarker(boolean marker) { }
}

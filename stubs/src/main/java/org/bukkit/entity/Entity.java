// Stand-in for the Minecraft server's Bukkit API, not the real one: an entity with a number, a place,
// scoreboard tags and a custom name.
package org.bukkit.entity;

import org.bukkit.Location;

import java.util.LinkedHashSet;
import java.util.Set;

public class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private Location location;
    private final Set<String> tags = new LinkedHashSet<>();
    private String customName;
    private boolean dead;

    public Entity(Location location) { this.location = location; }

    public int getEntityId() { return id; }
    /** A copy, so a caller that changes it does not move the entity. */
    public Location getLocation() { return location.clone(); }
    public void teleport(Location to) { location = to.clone(); }

    public Set<String> getScoreboardTags() { return tags; }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }

    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    /** Names are always listed here, so this changes nothing. */
    public void setCustomNameVisible(boolean visible) { }

    public void remove() { dead = true; }
    public boolean isDead() { return dead; }
}

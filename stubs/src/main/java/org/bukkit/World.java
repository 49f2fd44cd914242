// Stand-in for the Minecraft server's Bukkit API, not the real one: a world and the entities in it.
package org.bukkit;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /** The living entities; removed ones leave the world here. */
    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        Entity entity = switch (type) {
            case ARMOR_STAND -> new ArmorStand(loc.clone());
        };
        entities.add(entity);
        return entity;
    }
}

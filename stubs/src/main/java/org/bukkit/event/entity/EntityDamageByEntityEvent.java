// Stand-in for the Minecraft server's Bukkit API, not the real one: damage dealt by another entity,
// such as a player's left-click.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
        super(entity, damage);
        this.damager = damager;
    }

    public Entity getDamager() { return damager; }
}

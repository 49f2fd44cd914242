// Stand-in for the Minecraft server's Bukkit API, not the real one: a place in a world.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Location implements Cloneable {
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getY() { return y; }
    public void setY(double y) { this.y = y; }

    public Location add(double dx, double dy, double dz) {
        x += dx; y += dy; z += dz;
        return this;
    }

    @Override
    public Location clone() {
        try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }

    /** The form a configuration file keeps: world name, coordinates, then yaw and pitch. */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("world", world.getName());
        map.put("x", x); map.put("y", y); map.put("z", z);
        map.put("yaw", (double) yaw); map.put("pitch", (double) pitch);
        return map;
    }

    /** Reads serialize's form back; null when that world is not loaded. */
    public static Location deserialize(Map<?, ?> map) {
        World world = Bukkit.getWorlds().stream().filter(w -> w.getName().equals(map.get("world"))).findFirst().orElse(null);
        if (world == null) return null;
        return new Location(world, number(map, "x"), number(map, "y"), number(map, "z"),
                (float) number(map, "yaw"), (float) number(map, "pitch"));
    }

    private static double number(Map<?, ?> map, String key) { return ((Number) map.get(key)).doubleValue(); }

    @Override
    public String toString() { return world.getName() + " " + x + " " + y + " " + z; }
}

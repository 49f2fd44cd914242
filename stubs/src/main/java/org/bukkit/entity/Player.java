// Stand-in for the Minecraft server's Bukkit API, not the real one: an online player. What the player
// would see or hear is printed to standard output behind the player's name.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Inventory inventory;
    private boolean op;
    private InventoryView openInventory;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        this.inventory = new Inventory(36, name);
    }

    public String getName() { return name; }
    /** The offline-mode id, made from the name alone, so it is the same after a restart. */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    /** The permissions of plugin.yml default to op, and so does any undeclared one. */
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { show("chat: " + message); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: \"" + title + "\" subtitle: \"" + subtitle + "\"");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound + " volume " + volume + " pitch " + pitch + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        spawnParticle(particle, location, count, 0, 0, 0, 0);
    }

    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz) {
        spawnParticle(particle, location, count, dx, dy, dz, 0);
    }

    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz, double extra) {
        show("particle: " + count + " " + particle + " at " + location);
    }

    public InventoryView openInventory(Inventory top) {
        openInventory = new InventoryView(top, inventory);
        show("opens " + openInventory);
        return openInventory;
    }

    public InventoryView getOpenInventory() { return openInventory; }

    public void closeInventory() {
        openInventory = null;
        show("closes the inventory");
    }

    private void show(String text) { System.out.println("[" + name + "] " + text); }
}

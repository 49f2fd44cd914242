/*
 * Places the clickable cookie in the world as two invisible armor stands, one wearing a textured
 * player head and one above it showing a name as a hologram, and stores the spawn point in the
 * locations file so load can rebuild it after a restart. spawn first clears every tagged stand in
 * all worlds, so calling it again moves the cookie rather than adding a second one; updateHolo
 * only reaches the hologram from the latest spawn in this instance.
 */
package de.dorralia.mCookieClicker.managers;

import de.dorralia.mCookieClicker.MCookieClicker;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class CookieEntity {

    /**
     * Both fields hold only the stands from the latest spawn call and stay null until then;
     * despawnAll removes entities by tag without touching these fields.
     */
    private ArmorStand headStand;
    private ArmorStand holoStand;

    public void spawn(Location loc) {
        despawnAll();
        // Ursprüngliche Position merken, damit sie beim Laden nicht erneut angehoben wird
        Location base = loc.clone();
        // With a base Y of 64 this becomes 65, so the head stand sits at 63.6 and the hologram at
        // 65.4.
        loc.setY(loc.getY() + 1);

        headStand = (ArmorStand) loc.getWorld().spawnEntity(loc.clone().add(0, -1.4, 0), EntityType.ARMOR_STAND);
        headStand.setInvulnerable(false);
        headStand.setGravity(false);
        headStand.setVisible(false);

        // Knockback resistance 1.0 keeps hits from pushing the head stand; the attribute can be
        // absent, so it is only set when found.
        var kb = headStand.getAttribute(Attribute.KNOCKBACK_RESISTANCE);
        if (kb != null) kb.setBaseValue(1.0);

        headStand.setHelmet(getCookieHead());
        // The tags let despawnAll find these stands again, including ones left from an earlier
        // server run.
        headStand.addScoreboardTag("cookie_head");

        holoStand = (ArmorStand) loc.getWorld().spawnEntity(loc.clone().add(0, 0.4, 0), EntityType.ARMOR_STAND);
        holoStand.setInvulnerable(true);
        holoStand.setGravity(false);
        holoStand.setVisible(false);
        holoStand.setCustomNameVisible(true);
        holoStand.setCustomName("§6§lCookie Clicker");
        // A marker armor stand has no hitbox, so clicks go through the hologram to the head below.
        holoStand.setMarker(true);
        holoStand.addScoreboardTag("cookie_holo");

        // saveData writes both the data file and the locations file, not only the location.
        MCookieClicker.getInstance().getDataManager().getLocations().set("spawn", base);
        MCookieClicker.getInstance().getDataManager().saveData();
    }

    public void load() {
        if (MCookieClicker.getInstance().getDataManager().getLocations().contains("spawn")) {
            var loc = MCookieClicker.getInstance().getDataManager().getLocations().getLocation("spawn");
            // A key that exists but cannot be read as a Location gives null, and then nothing is
            // spawned.
            if (loc != null) spawn(loc);
        }
    }

    public void despawnAll() {
        // Scans every loaded entity in every world and removes by tag alone, so it also clears
        // stands this instance never spawned.
        Bukkit.getWorlds().forEach(w ->
                w.getEntities().stream()
                        .filter(e -> e.getScoreboardTags().contains("cookie_head") || e.getScoreboardTags().contains("cookie_holo"))
                        .forEach(Entity::remove)
        );
    }

    public void updateHolo(String text) {
        if (holoStand != null && !holoStand.isDead()) {
            holoStand.setCustomName(text);
        }
    }

    private ItemStack getCookieHead() {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        var meta = (SkullMeta) head.getItemMeta();
        var cfg = MCookieClicker.getInstance().getConfig();

        String texture = cfg.getString("cookie-texture");
        if (texture == null || texture.isEmpty()) {
            // Built-in fallback texture value, used when the config key is missing or empty.
            texture = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDQzN2M5MjQxMWY5M2I3Y2M2MzI3YjRjYjVlZmZlOTM4M2FkMzQyM2NiNTQ2ZGUzOTFmYjZlYzJpY2YifX19";
        }

        try {
            // 1. GameProfile erstellen
            var gameProfileClass = Class.forName("com.mojang.authlib.GameProfile");
            var gameProfileConstructor = gameProfileClass.getConstructor(UUID.class, String.class);
            // Random UUID and empty name, since only the attached texture property matters for the
            // look.
            Object profile = gameProfileConstructor.newInstance(UUID.randomUUID(), "");

            // 2. Property (Textur) hinzufügen
            var propertyClass = Class.forName("com.mojang.authlib.properties.Property");
            var propertyConstructor = propertyClass.getConstructor(String.class, String.class);
            Object property = propertyConstructor.newInstance("textures", texture);

            var getPropertiesMethod = gameProfileClass.getMethod("getProperties");
            Object properties = getPropertiesMethod.invoke(profile);

            var putMethod = properties.getClass().getMethod("put", Object.class, Object.class);
            putMethod.invoke(properties, "textures", property);

            // 3. Profil in den Meta-Slot injecten
            var profileField = meta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);

            // Prüfen, ob das Feld ein ResolvableProfile erwartet
            if (profileField.getType().getName().contains("ResolvableProfile")) {
                var resProfileClass = Class.forName("net.minecraft.world.item.component.ResolvableProfile");
                var resCons = resProfileClass.getConstructor(gameProfileClass);
                Object resProfile = resCons.newInstance(profile);
                profileField.set(meta, resProfile);
            } else {
                profileField.set(meta, profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached after a reflection failure, which yields a plain player head.
        head.setItemMeta(meta);
        return head;
    }
}

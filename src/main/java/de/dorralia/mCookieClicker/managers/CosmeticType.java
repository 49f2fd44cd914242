/*
 * Lists the selectable cosmetics, each with a display name, a string id, a menu icon and a price.
 */
package de.dorralia.mCookieClicker.managers;

import org.bukkit.Material;

/**
 * Constants run in ascending price from HEART at 0 to DRAGON at 100,000,000, and each id equals
 * its constant's name, so a stored id string also works with valueOf.
 */
public enum CosmeticType {
    HEART("Herzen", "HEART", Material.REDSTONE, 0),
    WATER("Regen", "WATER", Material.WATER_BUCKET, 10_000),
    SLIME("Schleim", "SLIME", Material.SLIME_BALL, 50_000),
    FLAME("Flammen", "FLAME", Material.BLAZE_POWDER, 150_000),
    NOTE("Musik", "NOTE", Material.NOTE_BLOCK, 300_000),
    SOUL("Seelen", "SOUL", Material.SOUL_SAND, 750_000),
    HAPPY("Villager", "HAPPY", Material.EMERALD, 1_500_000),
    TOTEM("Totem", "TOTEM", Material.TOTEM_OF_UNDYING, 5_000_000),
    SPARK("Funken", "SPARK", Material.FIREWORK_ROCKET, 25_000_000),
    DRAGON("Drachenatem", "DRAGON", Material.DRAGON_BREATH, 100_000_000);

    private final String name, id;
    private final Material icon;
    private final long price;

    CosmeticType(String name, String id, Material icon, long price) {
        this.name = name; this.id = id; this.icon = icon; this.price = price;
    }

    public String getName() { return name; }
    public String getId() { return id; }
    public Material getIcon() { return icon; }
    public long getPrice() { return price; }
}

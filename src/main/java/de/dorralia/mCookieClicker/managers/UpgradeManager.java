/*
 * Defines the buyable buildings as a fixed table of display name, storage id, base cost,
 * production value, icon and an auto flag. getCost prices a building from a level count by
 * compounding 15 percent per level on the base cost.
 */
package de.dorralia.mCookieClicker.managers;

import org.bukkit.Material;

public enum UpgradeManager {
    /**
     * CURSOR is the only constant with isAuto false; base costs from SHIP on need the L suffix
     * because they pass the int range.
     */
    CURSOR("Klick-Finger", "click", 15, 1, Material.ARROW, false),
    GRANDMA("Oma", "grandma", 100, 1, Material.PLAYER_HEAD, true),
    FARM("Keks-Farm", "farm", 1_100, 8, Material.WHEAT, true),
    MINE("Keks-Mine", "mine", 12_000, 47, Material.GOLDEN_PICKAXE, true),
    FACTORY("Fabrik", "factory", 130_000, 260, Material.IRON_BLOCK, true),
    BANK("Bank", "bank", 1_400_000, 1_400, Material.GOLD_INGOT, true),
    TEMPLE("Tempel", "temple", 20_000_000, 7_800, Material.BEACON, true),
    WIZARD("Zauberturm", "wizard", 330_000_000, 44_000, Material.ENCHANTING_TABLE, true),
    SHIP("Raumschiff", "ship", 5_100_000_000L, 260_000, Material.FIREWORK_ROCKET, true),
    ALCHEMY("Alchemielabor", "alchemy", 75_000_000_000L, 1_600_000, Material.BREWING_STAND, true),
    PORTAL("Portal", "portal", 1_000_000_000_000L, 10_000_000, Material.OBSIDIAN, true),
    TIME("Zeitmaschine", "time", 14_000_000_000_000L, 65_000_000, Material.CLOCK, true),
    ANTIMATTER("Antimaterie", "antimatter", 170_000_000_000_000L, 430_000_000, Material.END_CRYSTAL, true),
    PRISM("Prisma", "prism", 2_100_000_000_000_000L, 2_900_000_000L, Material.GLASS, true),
    CHANCE("Glücksbringer", "chance", 26_000_000_000_000_000L, 21_000_000_000L, Material.RABBIT_FOOT, true),
    FRACTAL("Fraktal-Motor", "fractal", 310_000_000_000_000_000L, 150_000_000_000L, Material.REPEATING_COMMAND_BLOCK, true),
    JAVA("Java-Konsole", "java", 7_100_000_000_000_000_000L, 1_100_000_000_000L, Material.COMMAND_BLOCK, true);

    private final String name, id;
    private final long baseCost, production;
    private final Material icon;
    private final boolean isAuto;

    UpgradeManager(String name, String id, long baseCost, long production, Material icon, boolean isAuto) {
        this.name = name; this.id = id; this.baseCost = baseCost; this.production = production; this.icon = icon; this.isAuto = isAuto;
    }

    public String getName() { return name; }
    public String getId() { return id; }
    public long getProduction() { return production; }
    public Material getIcon() { return icon; }
    public boolean isAuto() { return isAuto; }

    public long getCost(int level) {
        // Computed in double and then truncated: CURSOR at level 2 gives 15 × 1.3225 = 19.84,
        // returned as 19. Results above Long.MAX_VALUE come back as Long.MAX_VALUE, as for JAVA at
        // level 2 (about 9.39e18), and the largest base costs lose their exact low digits in
        // double.
        return (long) (baseCost * Math.pow(1.15, level));
    }
}

/*
 * Builds chest menus for a player: a 54-slot upgrade overview, a 45-slot particle shop and a
 * 27-slot admin panel. Each open method creates a fresh inventory, reads balance, levels and
 * cosmetics from the data manager, places items into fixed slot arrays and then opens it, so each
 * call shows the data as it is at that moment. Every item is made through createItem. The two
 * larger menus run fillBorder on the still empty inventory first, so items set afterwards replace
 * the background panes.
 */
package de.dorralia.mCookieClicker.utils;

import de.dorralia.mCookieClicker.MCookieClicker;
import de.dorralia.mCookieClicker.managers.CosmeticType;
import de.dorralia.mCookieClicker.managers.UpgradeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CookieMenus {

    // --- 1. HAUPTMENÜ (Das Imperium, 54 Slots) ---
    public static void openMainMenu(Player p) {
        // Inventar Größe 54 (6 Reihen)
        Inventory inv = Bukkit.createInventory(null, 54, "§8§lCOOKIE IMPERIUM");

        // Runs before any item is placed, so every slot starts empty and gets a pane; the items
        // set below replace those panes.
        fillBorder(inv);

        // Read once and reused for every affordability check below, so all upgrades are compared
        // against the same balance.
        long cookies = MCookieClicker.getInstance().getDataManager().getCookies(p.getUniqueId());
        long income = calculateIncome(p);

        // OBEN: Kontostand
        inv.setItem(4, createItem(Material.COOKIE, "§6§lDein Imperium", Arrays.asList(
                "§8§m------------------",
                "§7Konto: §6" + format(cookies) + " Cookies",
                "§7Einkommen: §a" + format(income) + " /s",
                "§8§m------------------"
        )));

        // OBEN RECHTS: Partikel Shop
        inv.setItem(8, createItem(Material.NETHER_STAR, "§d§lPartikel Shop", Arrays.asList("§7Verschönere deine Klicks")));

        // ADMIN PANEL (Oben links, überschreibt die Rahmen-Ecke)
        // Wir nutzen die Permission "cookie.admin" oder OP
        if (p.hasPermission("cookie.admin") || p.isOp()) {
            // Slot 0 is one of fillBorder's orange corners; for admins this button replaces it,
            // and other players keep the corner.
            inv.setItem(0, createItem(Material.BEDROCK, "§c§lAdmin Panel", Arrays.asList("§7Verwalte den Cookie Clicker")));
        }

        // --- GRID LAYOUT FÜR UPGRADES (Breites Gitter von Slot 19 bis 43) ---
        int[] slots = {
                19, 20, 21, 22, 23, 24, 25, // Reihe 3 (7 Slots)
                28, 29, 30, 31, 32, 33, 34, // Reihe 4 (7 Slots)
                37, 38, 39, 40, 41, 42, 43  // Reihe 5 (7 Slots)
        };

        int index = 0;
        for (UpgradeManager upg : UpgradeManager.values()) {
            // Only 21 grid slots exist, so any upgrade after the 21st in enum order is not shown.
            if (index >= slots.length) break;

            int lvl = MCookieClicker.getInstance().getDataManager().getBuildingLevel(p.getUniqueId(), upg.getId());
            long cost = upg.getCost(lvl);
            // Equality counts as affordable: with 500 cookies and a cost of 500, the item shows
            // KAUFEN.
            boolean canBuy = cookies >= cost;

            Material mat;
            // The click upgrade is matched by its id and shows an arrow instead of its own icon.
            if (upg.getId().equals("click")) {
                mat = Material.ARROW; // Pfeil für den Klick
            } else {
                mat = upg.getIcon();
            }

            List<String> lore = new ArrayList<>();
            lore.add("§8" + (upg.getId().equals("click") ? "Upgrade" : "Gebäude"));
            lore.add(" ");
            lore.add("§7Level: §e" + lvl);
            lore.add("§7Produktion: §f+" + format(upg.getProduction()) + (upg.isAuto() ? " /s" : " /Klick"));
            lore.add(" ");
            if (canBuy) lore.add("§a\u2714 KAUFEN");
            else lore.add("§c\u2716 ZU TEUER");
            lore.add("§7Kosten: §6" + format(cost));

            ItemStack item = createItem(mat, (canBuy ? "§a" : "§c") + upg.getName(), lore);
            // The enchantment only adds a glow, because createItem already set HIDE_ENCHANTS; the
            // true flag lets the level ignore the enchantment's normal limits.
            if (canBuy) {
                ItemMeta m = item.getItemMeta();
                m.addEnchant(Enchantment.FLAME, 1, true);
                item.setItemMeta(m);
            }

            inv.setItem(slots[index], item);
            index++;
        }

        p.openInventory(inv);
    }

    // --- 2. PARTIKEL SHOP ---
    public static void openCosmetics(Player p) {
        // Größe 45
        Inventory inv = Bukkit.createInventory(null, 45, "§8§lPARTIKEL SHOP");
        // At 45 slots fillBorder uses the four small-inventory corners, and the back button later
        // replaces the corner at 36.
        fillBorder(inv); // Standard-Füllung (Schwarz/Orange)

        // Daten laden
        String active = MCookieClicker.getInstance().getDataManager().getCosmetic(p.getUniqueId());
        long bal = MCookieClicker.getInstance().getDataManager().getCookies(p.getUniqueId());
        boolean isAdmin = p.hasPermission("cookie.admin") || p.isOp();

        // --- LAYOUT: 2 REIHEN ZENTRIERT ---
        // Wir nutzen Slots 10-16 (7 Stück) und 19-25 (7 Stück)
        int[] slots = {
                10, 11, 12, 13, 14, 15, 16,
                19, 20, 21, 22, 23, 24, 25
        };

        int index = 0;
        for (CosmeticType cos : CosmeticType.values()) {
            if (index >= slots.length) break;

            // Admins and free cosmetics count as unlocked without a stored purchase, so they never
            // see the price lines.
            boolean isUnlocked = isAdmin || cos.getPrice() == 0 || MCookieClicker.getInstance().getDataManager().hasUnlocked(p.getUniqueId(), cos.getId());
            // equals is called on the stored value, so getCosmetic must return a non-null string
            // here.
            boolean isActive = active.equals(cos.getId());
            boolean canAfford = bal >= cos.getPrice();

            List<String> lore = new ArrayList<>();
            lore.add("§8Partikel");
            lore.add(" ");

            // An active cosmetic shows only AKTIVIERT, even if it is also unlocked; canAfford only
            // matters for locked entries.
            if (isActive) {
                lore.add("§a§lAKTIVIERT");
            } else if (isUnlocked) {
                lore.add("§eKlicke zum Ausrüsten");
                if (isAdmin) lore.add("§c(Admin Rechte)");
            } else {
                lore.add("§7Preis: §6" + format(cos.getPrice()));
                lore.add(" ");
                if (canAfford) lore.add("§a\u2714 Klicke zum Kaufen");
                else lore.add("§c\u2716 Zu teuer");
            }
            lore.add("§8ID: " + cos.getId());

            // Icon erstellen
            ItemStack item = createItem(cos.getIcon(), "§e" + cos.getName(), lore);
            // The meta is read again after createItem so that only the active entry gets the glow.
            ItemMeta m = item.getItemMeta();
            if (isActive) m.addEnchant(Enchantment.FLAME, 1, true);
            item.setItemMeta(m);

            inv.setItem(slots[index], item);
            index++;
        }

        // --- BUTTONS ---

        // MITTE UNTEN: Effekte entfernen
        inv.setItem(40, createItem(Material.BARRIER, "§c§lEffekte entfernen", Arrays.asList("§7Deaktiviert alle Partikel")));

        // LINKS UNTEN: Zurück Button
        inv.setItem(36, createItem(Material.ARROW, "§cZurück", new ArrayList<>()));

        p.openInventory(inv);
    }

    // --- 3. ADMIN MENÜ (27 Slots) ---
    public static void openAdminMenu(Player p) {
        Inventory inv = Bukkit.createInventory(null, 27, "§4§lADMIN PANEL");

        // Hintergrund füllen (Grau Glas Panes für 'leere' Felder)
        for (int i = 0; i < 27; i++) {
            // Every slot gets a gray pane first, and slots 13 and 26 are then overwritten;
            // fillBorder is not used here, so there are no orange corners.
            inv.setItem(i, createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null));
        }

        // Option 1: Reset (Mitte)
        inv.setItem(13, createItem(Material.TNT, "§c§lKEKS ZERSTÖREN", Arrays.asList(
                "§7Klicke hier, um den Cookie an",
                "§7deinem Spawn-Punkt zu löschen."
        )));

        // Zurück Button (rechts unten, Slot 26)
        inv.setItem(26, createItem(Material.ARROW, "§cZurück", new ArrayList<>()));

        p.openInventory(inv);
    }

    // --- HELPER ---

    private static String format(long value) {
        // Thresholds are checked from largest down and the first match wins: 2500000 gives "2.50
        // Mio" and 999999 gives "999,999"; separators follow the default locale.
        if (value >= 1000000000000L) return String.format("%.2f T", value / 1000000000000.0);
        if (value >= 1000000000L) return String.format("%.2f Mrd", value / 1000000000.0);
        if (value >= 1000000L) return String.format("%.2f Mio", value / 1000000.0);
        return String.format("%,d", value);
    }

    /**
     * Sums level times production over auto upgrades only, the same sum AutoMinerTask adds per
     * run; a level of 0 adds nothing.
     */
    private static long calculateIncome(Player p) {
        long total = 0;
        for (UpgradeManager upg : UpgradeManager.values()) {

            // Nur passive Einnahmen zählen hier
            if (!upg.isAuto()) continue;

            int lvl = MCookieClicker.getInstance().getDataManager().getBuildingLevel(p.getUniqueId(), upg.getId());

            // Level * Basis Produktion
            total += (lvl * upg.getProduction());
        }
        return total;
    }

    private static ItemStack createItem(Material mat, String name, List<String> lore) {
        ItemStack is = new ItemStack(mat);
        ItemMeta im = is.getItemMeta();
        if (name != null) im.setDisplayName(name);
        if (lore != null) im.setLore(lore);
        // Hides attributes and enchantments on every item, which is why enchanted items glow
        // without showing an enchantment line.
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_DESTROYS);
        is.setItemMeta(im);
        return is;
    }

    private static void fillBorder(Inventory inv) {
        ItemStack black = createItem(Material.BLACK_STAINED_GLASS_PANE, " ", new ArrayList<>());
        ItemStack orange = createItem(Material.ORANGE_STAINED_GLASS_PANE, " ", new ArrayList<>());

        // 1. Füllt alles so, dass es keine Lücken gibt
        for (int i = 0; i < inv.getSize(); i++) {
            // Only empty slots are filled, so items placed earlier stay; one ItemStack instance is
            // passed for every slot.
            if (inv.getItem(i) == null) inv.setItem(i, black);
        }

        // 2. Ecken für das 54er Inventar
        int[] corners = {0, 1, 7, 8, 9, 17, 36, 44, 45, 46, 52, 53};

        // Any size below 54 uses the four corners of a five-row layout instead, e.g. 45 slots give
        // 0, 8, 36 and 44.
        if (inv.getSize() < 54) corners = new int[]{0, 8, 36, 44}; // Kleinere Inventare

        for (int i : corners) {
            // The bound check keeps a corner index from going past the end of a smaller inventory.
            if (i < inv.getSize()) inv.setItem(i, orange);
        }
    }
}

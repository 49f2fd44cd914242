/*
 * Handles every player interaction with the cookie head armor stand and the plugin's three chest
 * menus. Damage to entities tagged as head or hologram is cancelled. A player's hit on the head
 * adds cookies scaled by their "click" upgrade level, writes that player's total to the hologram
 * and spawns their chosen particle. A right-click opens the main menu. Clicks in menus, recognised
 * by exact title, buy upgrades, buy or equip particles, or remove the head. All balances, levels
 * and unlocks are read and written through the shared DataManager.
 */
package de.dorralia.mCookieClicker.listeners;

import de.dorralia.mCookieClicker.MCookieClicker;
import de.dorralia.mCookieClicker.managers.CosmeticType;
import de.dorralia.mCookieClicker.managers.UpgradeManager;
import de.dorralia.mCookieClicker.utils.CookieMenus;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class PlayerHandler implements Listener {

    private static final Sound SOUND_CLICK = Sound.BLOCK_NOTE_BLOCK_BELL;
    private static final Sound SOUND_SUCCESS = Sound.ENTITY_PLAYER_LEVELUP;
    private static final Sound SOUND_FAIL = Sound.BLOCK_NOTE_BLOCK_BASS;
    private static final Sound SOUND_EQUIP = Sound.ITEM_ARMOR_EQUIP_DIAMOND;
    private static final Sound SOUND_BUY = Sound.ENTITY_EXPERIENCE_ORB_PICKUP;
    private static final Sound SOUND_EXPLODE = Sound.ENTITY_GENERIC_EXPLODE;

    @EventHandler
    public void onGeneralDamage(EntityDamageEvent e) {
        if (e.getEntity().getScoreboardTags().contains("cookie_head") ||
                e.getEntity().getScoreboardTags().contains("cookie_holo")) {
            e.setCancelled(true);
            e.setDamage(0);
        }
    }

    @EventHandler
    public void onLeftClick(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof ArmorStand)) return;
        if (!e.getEntity().getScoreboardTags().contains("cookie_head")) return;
        // Cancelled before the damager check, so hits by mobs or projectiles also leave the head
        // unharmed.
        e.setCancelled(true);
        if (!(e.getDamager() instanceof Player)) return;
        Player p = (Player) e.getDamager();
        UUID uuid = p.getUniqueId();

        int clickLvl = MCookieClicker.getInstance().getDataManager().getBuildingLevel(uuid, "click");
        // Level 0 gives 1 cookie per hit; with level 3 and a CURSOR production of 2, a hit gives 1
        // + 3 * 2 = 7.
        long amount = 1 + (clickLvl * UpgradeManager.CURSOR.getProduction());

        MCookieClicker.getInstance().getDataManager().addCookies(uuid, amount);
        // Read after the add, so the hologram shows the new balance.
        long total = MCookieClicker.getInstance().getDataManager().getCookies(uuid);

        p.sendTitle("", "§6+" + amount, 0, 10, 5);
        // One shared hologram: each hit overwrites it with the latest clicker's name and total.
        MCookieClicker.getInstance().getCookieEntity().updateHolo("§e" + p.getName() + ": §6" + format(total));

        // Random pitch in [1.8, 2.0) so repeated clicks don't sound identical.
        float pitch = 1.8f + (float) (Math.random() * 0.2);
        p.playSound(p.getLocation(), SOUND_CLICK, 0.8f, pitch);

        spawnCosmetic(p, e.getEntity().getLocation().add(0, 1.5, 0));
    }

    private void spawnCosmetic(Player p, Location loc) {
        // The stored id is parsed as a CosmeticType name. An id that names no constant throws
        // IllegalArgumentException, which is swallowed, so no particle spawns. A constant without
        // a case hits default. Particles are spawned through the player, so only that player sees
        // them.
        String cosID = MCookieClicker.getInstance().getDataManager().getCosmetic(p.getUniqueId());
        try {
            CosmeticType type = CosmeticType.valueOf(cosID);
            switch (type) {
                case HEART: p.spawnParticle(Particle.HEART, loc, 3, 0.3, 0.3, 0.3); break;
                case FLAME: p.spawnParticle(Particle.FLAME, loc, 5, 0.1, 0.1, 0.1, 0.05); break;
                case NOTE: p.spawnParticle(Particle.NOTE, loc, 3, 0.3, 0.3, 0.3); break;
                case SLIME: p.spawnParticle(Particle.ITEM_SLIME, loc, 6, 0.3, 0.3, 0.3); break;
                case TOTEM: p.spawnParticle(Particle.TOTEM_OF_UNDYING, loc, 6, 0.3, 0.3, 0.3); break;
                case DRAGON: p.spawnParticle(Particle.DRAGON_BREATH, loc, 5, 0.1, 0.1, 0.1, 0.05); break;
                case SOUL: p.spawnParticle(Particle.SOUL, loc, 5, 0.2, 0.2, 0.2, 0.05); break;
                case HAPPY: p.spawnParticle(Particle.HAPPY_VILLAGER, loc, 5, 0.4, 0.4, 0.4); break;
                case WATER: p.spawnParticle(Particle.SPLASH, loc, 8, 0.3, 0.3, 0.3); break;
                case SPARK: p.spawnParticle(Particle.FIREWORK, loc, 5, 0.1, 0.1, 0.1, 0.05); break;
                default: break;
            }
        } catch (IllegalArgumentException ignored) {}
    }

    @EventHandler
    public void onRightClick(PlayerInteractAtEntityEvent e) {
        // Cancelling stops the normal armor stand interaction before the menu opens.
        if (!(e.getRightClicked() instanceof ArmorStand)) return;
        if (!e.getRightClicked().getScoreboardTags().contains("cookie_head")) return;
        e.setCancelled(true);
        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.BLOCK_CHEST_OPEN, 0.5f, 1.2f);
        CookieMenus.openMainMenu(e.getPlayer());
    }

    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        // Empty slots and clicks in the player's own lower inventory pass through untouched.
        if (e.getCurrentItem() == null) return;
        if (e.getClickedInventory() == e.getView().getBottomInventory()) return;

        String title = e.getView().getTitle();
        Player p = (Player) e.getWhoClicked();
        UUID uuid = p.getUniqueId();

        // Only the plugin's own menus are locked
        if (!title.equals("§8§lCOOKIE IMPERIUM") && !title.equals("§8§lPARTIKEL SHOP") && !title.equals("§4§lADMIN PANEL")) return;

        // Stops any item from being taken out of or moved within the menus.
        e.setCancelled(true);

        if (title.equals("§8§lCOOKIE IMPERIUM")) {
            // Main menu buttons are told apart only by item material.
            Material mat = e.getCurrentItem().getType();
            if (mat == Material.NETHER_STAR) {
                p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
                CookieMenus.openCosmetics(p);
                return;
            }
            if (mat == Material.BEDROCK) {
                if (p.hasPermission("cookie.admin") || p.isOp()) {
                    p.playSound(p.getLocation(), Sound.BLOCK_IRON_DOOR_OPEN, 1, 0.5f);
                    CookieMenus.openAdminMenu(p);
                }
                return;
            }

            for (UpgradeManager upg : UpgradeManager.values()) {
                // The click upgrade is shown as an ARROW instead of its own icon. If two upgrades
                // share a material, the first in enum order wins.
                Material checkMat = (upg.getId().equals("click")) ? Material.ARROW : upg.getIcon();
                if (mat == checkMat) {
                    long bal = MCookieClicker.getInstance().getDataManager().getCookies(uuid);
                    int lvl = MCookieClicker.getInstance().getDataManager().getBuildingLevel(uuid, upg.getId());
                    // Price is based on the level before this purchase.
                    long cost = upg.getCost(lvl);

                    // A balance equal to the cost still buys, leaving 0. Reopening the menu
                    // redraws prices and levels.
                    if (bal >= cost) {
                        MCookieClicker.getInstance().getDataManager().removeCookies(uuid, cost);
                        MCookieClicker.getInstance().getDataManager().addBuildingLevel(uuid, upg.getId());
                        p.playSound(p.getLocation(), SOUND_SUCCESS, 1f, 2f);
                        p.sendMessage("§aGekauft: " + upg.getName());
                        CookieMenus.openMainMenu(p);
                    } else {
                        p.playSound(p.getLocation(), SOUND_FAIL, 1, 0.5f);
                        p.sendMessage("§cDu brauchst " + format(cost) + " Cookies!");
                    }
                    // Stops after the first match. Materials that match no upgrade do nothing.
                    return;
                }
            }
        }

        else if (title.equals("§8§lPARTIKEL SHOP")) {
            Material mat = e.getCurrentItem().getType();

            // In this menu ARROW means back, not the click upgrade.
            if (mat == Material.ARROW) { CookieMenus.openMainMenu(p); return; }
            if (mat == Material.BARRIER) {
                MCookieClicker.getInstance().getDataManager().setCosmetic(uuid, "NONE");
                p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
                p.sendMessage("§cPartikel entfernt.");
                p.closeInventory();
                return;
            }

            // The cosmetic id comes from a lore line with the ID prefix, e.g. a line ending in
            // "FLAME" yields "FLAME". Items without that line are ignored.
            if (!e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasLore()) return;
            List<String> lore = e.getCurrentItem().getItemMeta().getLore();

            String id = null;
            for (String line : lore) if (line.startsWith("§8ID: ")) { id = line.replace("§8ID: ", ""); break; }
            if (id == null) return;

            try {
                CosmeticType type = CosmeticType.valueOf(id);

                boolean isAdmin = p.hasPermission("cookie.admin") || p.isOp();
                // Admins, free items and previously bought items are treated as owned and are
                // equipped without charge.
                boolean isUnlocked = isAdmin || type.getPrice() == 0 || MCookieClicker.getInstance().getDataManager().hasUnlocked(uuid, id);

                if (isUnlocked) {
                    MCookieClicker.getInstance().getDataManager().setCosmetic(uuid, id);
                    p.playSound(p.getLocation(), SOUND_EQUIP, 1f, 1.5f);
                    p.sendMessage("§aPartikel aktiviert: " + type.getName());
                    CookieMenus.openCosmetics(p);
                } else {
                    long bal = MCookieClicker.getInstance().getDataManager().getCookies(uuid);
                    // Buying only unlocks. A second click on the item is needed to equip it.
                    if (bal >= type.getPrice()) {
                        MCookieClicker.getInstance().getDataManager().removeCookies(uuid, type.getPrice());
                        MCookieClicker.getInstance().getDataManager().unlockCosmetic(uuid, id);
                        p.playSound(p.getLocation(), SOUND_BUY, 1f, 1f);
                        p.sendMessage("§aGekauft: " + type.getName());
                        CookieMenus.openCosmetics(p);
                    } else {
                        p.playSound(p.getLocation(), SOUND_FAIL, 1, 0.5f);
                        p.sendMessage("§cZu wenig Cookies!");
                    }
                }
            } catch (IllegalArgumentException ignored) {}
        }

        else if (title.equals("§4§lADMIN PANEL")) {
            // ARROW goes back to the main menu. Other items do nothing except TNT.
            if(e.getCurrentItem().getType() == Material.ARROW) CookieMenus.openMainMenu(p);
            else if(e.getCurrentItem().getType() == Material.TNT) {
                // Despawns the heads, clears the saved "spawn" location and saves at once so the
                // removal survives a restart.
                MCookieClicker.getInstance().getCookieEntity().despawnAll();
                MCookieClicker.getInstance().getDataManager().getLocations().set("spawn", null);
                MCookieClicker.getInstance().getDataManager().saveData();
                p.playSound(p.getLocation(), SOUND_EXPLODE, 1, 1);
                p.spawnParticle(Particle.EXPLOSION, p.getLocation(), 1);
                p.closeInventory();
                p.sendMessage("§cCookie Clicker wurde entfernt!");
            }
        }
    }

    private String format(long value) {
        // Picks the largest unit the value reaches, e.g. 1_500_000 gives "1.50 Mio" and
        // 2_000_000_000 gives "2.00 Mrd". String.format uses the default locale, so the decimal
        // and grouping separators follow it.
        if (value >= 1_000_000_000_000L) return String.format("%.2f T", value / 1_000_000_000_000.0);
        if (value >= 1_000_000_000L) return String.format("%.2f Mrd", value / 1_000_000_000.0);
        if (value >= 1_000_000L) return String.format("%.2f Mio", value / 1_000_000.0);
        // Below one million the full number is shown with grouping, e.g. 12345 as "12,345" in an
        // English locale.
        return String.format("%,d", value);
    }
}

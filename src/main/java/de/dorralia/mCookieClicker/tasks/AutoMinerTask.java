package de.dorralia.mCookieClicker.tasks;

import de.dorralia.mCookieClicker.MCookieClicker;
import de.dorralia.mCookieClicker.managers.UpgradeManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Each run credits every online player with the sum of level times production over all auto
 * upgrades, so the schedule interval sets the real rate.
 */
public class AutoMinerTask extends BukkitRunnable {
    @Override
    public void run() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            long totalProduction = 0;

            // Wir durchsuchen alle Upgrades
            for (UpgradeManager upgrade : UpgradeManager.values()) {
                // Nur Gebäude (Auto) sind relevant
                if (!upgrade.isAuto()) continue;

                // Wie viele Gebäude dieser Art hat der Spieler?
                int level = MCookieClicker.getInstance().getDataManager().getBuildingLevel(p.getUniqueId(), upgrade.getId());

                // Levels of zero or below contribute nothing.
                if (level > 0) {
                    // Rechnung: Anzahl Gebäude * Arbeit pro Gebäude
                    totalProduction += (level * upgrade.getProduction());
                }
            }

            // Wenn wir was produziert haben, geben wir es dem Spieler dauerhaft
            if (totalProduction > 0) {
                // Players with no production get no sound and leave the hologram untouched.
                MCookieClicker.getInstance().getDataManager().addCookies(p.getUniqueId(), totalProduction);

                // Auditive Bestätigung fürs Sammeln: sehr leiser, hoher Ton
                p.playSound(p.getLocation(),
                        Sound.ENTITY_CHICKEN_EGG,
                        0.05f, // Lautstärke (sehr leise)
                        2.0f); // Tonhöhe (hoch)

                // Optische Bestätigung über dem Keks (ohne Chat-Spam)
                // Wir updaten das Hologramm, damit der Spieler sieht, dass er reicher wird
                long total = MCookieClicker.getInstance().getDataManager().getCookies(p.getUniqueId());
                // %,d groups digits with the default locale's separator, e.g. 1234567 becomes
                // "1,234,567" in an English locale.
                // There is one shared hologram, so after the loop it shows the last producing
                // player in iteration order.
                MCookieClicker.getInstance().getCookieEntity().updateHolo("§e" + p.getName() + ": §6" + String.format("%,d", total));
            }
        }
    }
}

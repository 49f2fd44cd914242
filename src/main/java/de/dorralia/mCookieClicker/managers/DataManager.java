/*
 * Owns two YAML files in the plugin data folder: data.yml for per-player progress and
 * locations.yml for positions. Player values sit under the player's UUID string as root key, with
 * children cookies, buildings.<id>, active_cosmetic and unlocked_cosmetics. Getters read the
 * in-memory configuration; most setters then call saveData, which rewrites both files, while
 * addCookies only changes memory until the next save.
 */
package de.dorralia.mCookieClicker.managers;

import de.dorralia.mCookieClicker.MCookieClicker;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager {
    private File dataFile, locFile;
    private FileConfiguration dataConfig, locConfig;

    /**
     * Needs MCookieClicker.getInstance() to be available already, because createFiles reads the
     * data folder from it.
     */
    public DataManager() { createFiles(); }

    private void createFiles() {
        dataFile = new File(MCookieClicker.getInstance().getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            // Creating the folder here also covers locations.yml, which is created afterwards in
            // the same folder.
            dataFile.getParentFile().mkdirs();
            try { dataFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        locFile = new File(MCookieClicker.getInstance().getDataFolder(), "locations.yml");
        if (!locFile.exists()) {
            try { locFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        locConfig = YamlConfiguration.loadConfiguration(locFile);
    }

    public FileConfiguration getData() { return dataConfig; }
    public FileConfiguration getLocations() { return locConfig; }

    public void saveData() {
        try {
            dataConfig.save(dataFile);
            locConfig.save(locFile);
        } catch (IOException e) { e.printStackTrace(); }
    }

    // --- CORE LOGIC ---
    public long getCookies(UUID uuid) { return dataConfig.getLong(uuid + ".cookies", 0); }
    /**
     * Does not save: 100 stored plus 25 gives 125 in memory only, written on the next saveData.
     */
    public void addCookies(UUID uuid, long amount) { dataConfig.set(uuid + ".cookies", getCookies(uuid) + amount); }
    /**
     * Subtracts without checking the balance, so callers must make sure the player has enough
     * first.
     */
    public void removeCookies(UUID uuid, long amount) { dataConfig.set(uuid + ".cookies", getCookies(uuid) - amount); saveData(); }

    public int getBuildingLevel(UUID uuid, String buildingId) { return dataConfig.getInt(uuid + ".buildings." + buildingId, 0); }
    /**
     * Raises by exactly one level per call, starting from 0 for a building never bought.
     */
    public void addBuildingLevel(UUID uuid, String buildingId) { dataConfig.set(uuid + ".buildings." + buildingId, getBuildingLevel(uuid, buildingId) + 1); saveData(); }

    // --- COSMETICS ---
    public String getCosmetic(UUID uuid) {
        // NONE comes back when no cosmetic was ever set.
        return dataConfig.getString(uuid + ".active_cosmetic", "NONE");
    }

    public void setCosmetic(UUID uuid, String id) {
        dataConfig.set(uuid + ".active_cosmetic", id);
        saveData();
    }

    public boolean hasUnlocked(UUID uuid, String id) {
        // getStringList returns an empty list for a missing key, so a new player has unlocked
        // nothing.
        List<String> list = dataConfig.getStringList(uuid + ".unlocked_cosmetics");
        return list.contains(id);
    }

    public void unlockCosmetic(UUID uuid, String id) {
        List<String> list = dataConfig.getStringList(uuid + ".unlocked_cosmetics");
        // Duplicate ids are skipped, so the list holds each id once and repeat calls do not save.
        if (!list.contains(id)) {
            list.add(id);
            dataConfig.set(uuid + ".unlocked_cosmetics", list);
            saveData();
        }
    }
}

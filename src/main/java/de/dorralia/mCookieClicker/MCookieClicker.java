/*
 * Plugin entry point. On enable it prints a console banner, writes the default config if absent,
 * creates the shared DataManager and CookieEntity, registers the /cookie executor and the player
 * listener, loads saved cookie heads and starts a repeating auto-miner task. On disable it removes
 * spawned heads and saves data. Other classes reach both managers through the static instance.
 */
package de.dorralia.mCookieClicker;

import de.dorralia.mCookieClicker.commands.CookieCmd;
import de.dorralia.mCookieClicker.listeners.PlayerHandler;
import de.dorralia.mCookieClicker.managers.CookieEntity;
import de.dorralia.mCookieClicker.managers.DataManager;
import de.dorralia.mCookieClicker.tasks.AutoMinerTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class MCookieClicker extends JavaPlugin {

    private static MCookieClicker instance;
    private DataManager dataManager;
    private CookieEntity cookieEntity;

    @Override
    public void onEnable() {
        // Set first so getInstance() already works while managers, listeners and tasks are being
        // built.
        instance = this;

        // --- LOGO ---
        Bukkit.getConsoleSender().sendMessage("§8========================================");
        Bukkit.getConsoleSender().sendMessage("§aMCookieClicker");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("§7Autor:");
        Bukkit.getConsoleSender().sendMessage("§e   Keksbaecker");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("§7Version:");
        Bukkit.getConsoleSender().sendMessage("§e   1.0");
        Bukkit.getConsoleSender().sendMessage("§8========================================");

        saveDefaultConfig();
        dataManager = new DataManager();
        cookieEntity = new CookieEntity();

        getCommand("cookie").setExecutor(new CookieCmd());
        getServer().getPluginManager().registerEvents(new PlayerHandler(), this);

        cookieEntity.load();

        // Waits 20 ticks before the first run, then repeats every 20 ticks.
        new AutoMinerTask().runTaskTimer(this, 20L, 20L);
    }

    @Override
    public void onDisable() {
        // The null checks cover an enable that failed before the managers existed.
        if (cookieEntity != null) cookieEntity.despawnAll();

        if (dataManager != null) dataManager.saveData();

    }

    public static MCookieClicker getInstance() { return instance; }
    public DataManager getDataManager() { return dataManager; }
    public CookieEntity getCookieEntity() { return cookieEntity; }
}

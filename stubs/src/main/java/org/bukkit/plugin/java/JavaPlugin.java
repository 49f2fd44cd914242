// Stand-in for the Minecraft server's Bukkit API, not the real one: the base of a plug-in's main
// class, loaded and enabled by the server.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server right after it creates the plug-in, before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() { }
    public void onDisable() { }

    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Command getCommand(String name) { return server.getPluginCommand(name); }

    /** Copies the jar's config.yml into the data folder, unless a config.yml is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The plug-in's jar holds no config.yml");
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** config.yml of the data folder, read on first use. */
    public FileConfiguration getConfig() {
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }
}

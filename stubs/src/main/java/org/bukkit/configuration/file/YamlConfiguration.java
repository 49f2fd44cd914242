// Stand-in for the Minecraft server's Bukkit API, not the real one: a configuration read from a YAML
// file with SnakeYAML.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class YamlConfiguration extends FileConfiguration {

    /** The file's values; an empty configuration when it is missing, empty or unreadable. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(in);
            if (data instanceof Map) config.root = (Map<String, Object>) data;
        } catch (IOException | RuntimeException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}

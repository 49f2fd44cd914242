// Stand-in for the Minecraft server's Bukkit API, not the real one: a tree of values read and written
// by dotted paths ("a.b.c" is c in section b of section a), saved as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) return null;
            value = section.get(key);
        }
        return value;
    }

    /** A null value removes the path; a Location is kept in its serialized form. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) return;
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value instanceof Location loc ? loc.serialize() : value);
    }

    public boolean contains(String path) { return get(path) != null; }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof Map ? def : value.toString();
    }

    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }

    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    /** A new list of the values as strings; empty when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) for (Object v : values) if (v != null) list.add(v.toString());
        return list;
    }

    public Location getLocation(String path) { return get(path) instanceof Map<?, ?> map ? Location.deserialize(map) : null; }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = root.isEmpty() ? "" : new Yaml(options).dump(root);
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }
}

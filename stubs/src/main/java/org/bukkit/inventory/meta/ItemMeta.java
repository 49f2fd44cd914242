// Stand-in for the Minecraft server's Bukkit API, not the real one: an item's name, lore, flags and
// enchantments.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }

    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    /** The stand-in shows no tooltips, so the flags that hide parts of them change nothing here. */
    public void addItemFlags(ItemFlag... itemFlags) { }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    /** An enchanted item glows. */
    public boolean hasEnchants() { return !enchants.isEmpty(); }

    /** Each part with a space before it. */
    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (hasLore() ? " " + lore : "")
                + (hasEnchants() ? " (glows)" : "");
    }
}

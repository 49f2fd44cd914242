// Stand-in for the Minecraft server's Bukkit API, not the real one: a player head's meta. The server
// keeps the head's profile in the declared field "profile", which plug-ins reach by reflection.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class SkullMeta extends ItemMeta {
    private GameProfile profile;

    /** The value of the profile's "textures" property, or null. */
    public String getTexture() {
        Property texture = profile == null ? null : profile.getProperties().get("textures");
        return texture == null ? null : texture.getValue();
    }

    @Override
    public String toString() { return super.toString() + (getTexture() == null ? "" : " texture " + getTexture()); }
}

// Stand-in for the Minecraft server's authlib, not the real one: a profile's properties by name. Its
// id and name are not read by anything that runs here, so they are not kept.
package com.mojang.authlib;

import com.mojang.authlib.properties.Property;

import java.util.HashMap;
import java.util.UUID;

public class GameProfile {
    private final HashMap<String, Property> properties = new HashMap<>();

    public GameProfile(UUID id, String name) { }

    public HashMap<String, Property> getProperties() { return properties; }
}

// Stand-in for the Minecraft server's authlib, not the real one: a value of a profile, kept under
// its name in the profile's properties.
package com.mojang.authlib.properties;

public class Property {
    private final String value;

    public Property(String name, String value) { this.value = value; }

    public String getValue() { return value; }
}

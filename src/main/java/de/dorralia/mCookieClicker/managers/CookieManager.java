/*
 * Keeps per-player click counts in memory only, starting at zero for unknown players and never
 * written to disk.
 */
package de.dorralia.mCookieClicker.managers;

import java.util.HashMap;
import java.util.UUID;

public class CookieManager {
    private final HashMap<UUID, Integer> cookies = new HashMap<>();

    public int getCookies(UUID uuid) { return cookies.getOrDefault(uuid, 0); }

    public void addCookie(UUID uuid) {
        cookies.put(uuid, getCookies(uuid) + 1);
    }
}

// Stand-in for ShareSDK (cn.sharesdk, not served here): plain; one Platform per name, kept so a test
// can read what was shared (see Platform.getLastShareParams and ShareSDK.getLastShared).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    static Platform lastShared;

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            p = new Platform(name);
            PLATFORMS.put(name, p);
        }
        return p;
    }

    /** Test hook: the platform share() was last called on, or null. */
    public static Platform getLastShared() {
        return lastShared;
    }

    /** Test hook: forget the platforms and what was shared. */
    public static synchronized void reset() {
        PLATFORMS.clear();
        lastShared = null;
    }
}

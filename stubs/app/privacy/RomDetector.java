// Stand-in for the bundled map-search SDK's ROM detection (renamed).
package app.privacy;

import android.os.Build;

public final class RomDetector {
    public static RomType current;

    private RomDetector() {
    }

    /** The ROM whose key is the given name and this device's maker or brand; one with key "" if none. */
    public static RomType match(String name) {
        for (RomType type : RomType.ALL) {
            if (type.key.equalsIgnoreCase(name)
                    && (type.key.equalsIgnoreCase(Build.MANUFACTURER) || type.key.equalsIgnoreCase(Build.BRAND))) {
                return type;
            }
        }
        return RomType.NONE;
    }
}

// Compile-only stand-in for the ads SDK (renamed); the issue that owns that code fills its behaviour.
package crypto;

import android.util.Pair;

public class CipherUtil {
    public static void logEvent(Object context, String event, Pair[] params) {
    }
}

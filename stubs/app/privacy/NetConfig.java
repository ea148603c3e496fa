// Stand-in for the bundled map-search SDK's network settings (renamed).
package app.privacy;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetConfig {
    public static boolean fallbackEnabled = true;
    public static int maxTimeout = 5000;
    public static int mode;
    public static boolean statsEnabled = true;
    public static int failThreshold = 3;
    /** Hosts with a fixed address; their failures are not counted. */
    public static Map<String, String> hostMap = new ConcurrentHashMap<>();
    public static Context context;
    private static final Map<String, HostStats> STATS = new ConcurrentHashMap<>();

    private NetConfig() {
    }

    public static void initialize() {
        STATS.clear();
    }

    public static String buildKey(String host, String suffix) {
        return host + "#" + suffix;
    }

    public static HostStats getStats(Context context, String key) {
        return STATS.computeIfAbsent(key, k -> new HostStats());
    }
}

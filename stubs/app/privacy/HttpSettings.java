// Stand-in for the bundled map-search SDK's service addresses, a setting: system properties
// "amap.host" and "amap.fallbackHost" (or the fields) point them elsewhere, e.g. at a local server.
package app.privacy;

public final class HttpSettings {
    public static String host = "https://restsdk.amap.com";
    public static String fallbackHost;

    private HttpSettings() {
    }

    public static void init() {
        host = System.getProperty("amap.host", host);
        fallbackHost = System.getProperty("amap.fallbackHost", fallbackHost);
    }

    /** The fallback address of a path: the main one when no fallback host is set. */
    public static String fallback(String path) {
        return (fallbackHost == null ? host : fallbackHost) + path;
    }
}

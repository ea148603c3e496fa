// Stand-in for the bundled map-search SDK's collection switches (renamed).
package app.privacy;

public final class CollectSettings {
    public static boolean oaidAllowed = true;
    public static boolean oaidForced;

    private CollectSettings() {
    }
}

// Stand-in for the map search SDK's start-up state (renamed).
package search;

public final class SdkState {
    public static volatile long refreshedAt;

    public static void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}

// Stand-in for the bundled map-search SDK's SIM holder (renamed).
package app.privacy;

public final class SimInfo {
    public static String serial;

    private SimInfo() {
    }
}

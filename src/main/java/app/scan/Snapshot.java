package app.scan;

/**
 * One state of a running route simulation, as the floating window shows it.
 */
public final class Snapshot {
    public String title;
    public String state;
    public double movedDistance;
    public double totalDistance;
    public double progress;
}

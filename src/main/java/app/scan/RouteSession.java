package app.scan;

/**
 * A running route simulation held by the keep-alive service: its latest snapshot and the pending
 * task that releases it when no update comes in time.
 */
public final class RouteSession {
    public final String id;
    public Snapshot snapshot;
    public KeepAliveTask expiry;

    public RouteSession(String id) {
        this.id = id;
    }
}

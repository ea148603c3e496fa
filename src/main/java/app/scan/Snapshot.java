package app.scan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One state of a route simulation as the Dart side sends it: the session, title, state ("running",
 * "paused" or "completed"), moved and total distance in metres, progress 0..1 and the route's
 * points (latitude, longitude) for the preview.
 */
public final class Snapshot {
    public final String id;
    public final String title;
    public final String state;
    public final double movedDistance;
    public final double totalDistance;
    public final double progress;
    public final List<double[]> points;

    public Snapshot(String id, String title, String state, double movedDistance, double totalDistance, double progress, List<double[]> points) {
        this.id = id;
        this.title = title;
        this.state = state;
        this.movedDistance = movedDistance;
        this.totalDistance = totalDistance;
        this.progress = progress;
        this.points = points;
    }

    /** Reads a state map: sessionId, title, state, movedDistance, totalDistance, progress, points [{latitude, longitude}]. */
    public static Snapshot fromMap(Map<?, ?> map) {
        List<double[]> points = new ArrayList<>();
        if (map.get("points") instanceof List) {
            for (Object point : (List<?>) map.get("points")) {
                Map<?, ?> p = (Map<?, ?>) point;
                points.add(new double[] {number(p, "latitude"), number(p, "longitude")});
            }
        }
        return new Snapshot(text(map, "sessionId", "route"), text(map, "title", ""), text(map, "state", "running"),
                number(map, "movedDistance"), number(map, "totalDistance"), number(map, "progress"), points);
    }

    private static String text(Map<?, ?> map, String key, String fallback) {
        Object value = map.get(key);
        return value != null ? value.toString() : fallback;
    }

    private static double number(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}

/*
 * Draws a route as a blue polyline over map tiles, with an orange dot at the progress point.
 * computeLayout turns the snapshot's latitude/longitude points into a zoom and a top-left world
 * offset. onSizeChanged recomputes that layout whenever the view gets a size and requests tiles
 * for it. onDraw projects each point with the same offset, so the tiles and the route line up.
 */
package app.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The route preview in the floating window: the route over map tiles, fitted to the view, with a
 * dot where the progress has got to.
 */
public final class RoutePreviewView extends TileMapView {
    public Snapshot snapshot;
    public MapViewport layoutData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoutePreviewView(RouteFloatingController controller, Context context) {
        super(controller, context);
        setBackgroundColor(Color.rgb(238, 242, 245));
    }

    /** Fits the route into the view: the highest zoom from 17 down to 3 that keeps it 12 dp inside the edges. */
    public MapViewport computeLayout(Snapshot snapshot) {
        // Returns null until the view has a size and there is at least one point; onDraw then
        // draws nothing.
        if (snapshot == null || snapshot.points.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] point : snapshot.points) {
            // Each point holds latitude first, then longitude.
            double x = worldX(point[1]), y = worldY(point[0]);
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        int margin = controller.dp(12);
        int zoom = 17;
        // For example, a 300 px view with a 36 px margin leaves 228 px. A route 0.05 world units
        // wide needs 409.6 px at zoom 13 and 204.8 px at zoom 12, so zoom 12 is chosen. Zoom 3 is
        // used even if the route still does not fit.
        while (zoom > 3 && ((maxX - minX) * (1 << zoom) > getWidth() - 2 * margin || (maxY - minY) * (1 << zoom) > getHeight() - 2 * margin)) {
            zoom--;
        }
        double centerX = (minX + maxX) / 2 * (1 << zoom);
        double centerY = (minY + maxY) / 2 * (1 << zoom);
        // Subtracting half the view from the centre gives the world pixel at the view's top-left,
        // so a world pixel minus this offset is a view coordinate.
        return new MapViewport(zoom, centerX, centerY, centerX - getWidth() / 2.0, centerY - getHeight() / 2.0);
    }

    /** Fetches the tiles the current layout needs. */
    public void refresh() {
        requestTiles(layoutData);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        layoutData = computeLayout(snapshot);
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapViewport viewport = layoutData;
        if (viewport == null) {
            return;
        }
        drawTiles(canvas, viewport);
        double scale = 1 << viewport.zoom;
        int count = snapshot.points.size();
        float[] xs = new float[count], ys = new float[count];
        Path path = new Path();
        double length = 0;
        for (int i = 0; i < count; i++) {
            double[] point = snapshot.points.get(i);
            xs[i] = (float) (worldX(point[1]) * scale - viewport.leftWorld);
            ys[i] = (float) (worldY(point[0]) * scale - viewport.topWorld);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
                length += Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(controller.dp(4));
        paint.setColor(Color.rgb(37, 99, 235));
        canvas.drawPath(path, paint);
        // The dot goes the progress's share of the route's length along it.
        double left = Math.max(0, Math.min(1, snapshot.progress)) * length;
        float dotX = xs[0], dotY = ys[0];
        for (int i = 1; i < count; i++) {
            double step = Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
            // For example, segments of 30 and 70 px with progress 0.5 leave 50 px to go. The first
            // segment is passed whole, and the dot lands 20 px into the second. With a single
            // point the loop never runs and the dot stays on that point.
            double part = step > 0 ? Math.min(1, left / step) : 0;
            dotX = (float) (xs[i - 1] + (xs[i] - xs[i - 1]) * part);
            dotY = (float) (ys[i - 1] + (ys[i] - ys[i - 1]) * part);
            left -= step;
            if (left <= 0) {
                break;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(234, 88, 12));
        canvas.drawCircle(dotX, dotY, controller.dp(5), paint);
    }

    /** Web Mercator x of a longitude at zoom 0, 0 to 256. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360 * TILE;
    }

    static double worldY(double latitude) {
        double rad = Math.toRadians(latitude);
        // Mercator latitude: 0 degrees maps to half of TILE, and northern latitudes give smaller
        // y.
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * TILE;
    }
}

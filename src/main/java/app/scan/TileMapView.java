package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A view over 256 px map tiles: it fetches the tiles under a viewport with TileLoader into the
 * controller's tile cache and draws those it has.
 */
public class TileMapView extends View {
    public static final int TILE = 256;
    /** A tile that failed is asked for again only after this many milliseconds. */
    public static final long RETRY_MS = 10_000L;

    public final RouteFloatingController controller;
    /** When a tile's download last failed, by key. */
    public final Map<String, Long> lastRequestTimes = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TileMapView(RouteFloatingController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    /** The view's handler, or the main thread's while the view is not in a window. */
    @Override
    public Handler getHandler() {
        Handler handler = super.getHandler();
        return handler != null ? handler : mainHandler;
    }

    /** Starts a download for each tile under the viewport that is not cached, loading or lately failed. */
    public void requestTiles(MapViewport viewport) {
        if (viewport == null) {
            return;
        }
        long now = System.currentTimeMillis();
        forEachTile(viewport, (key, x, y, left, top) -> {
            Long failed = lastRequestTimes.get(key);
            if (!controller.pendingCallbacks.containsKey(key) && (failed == null || now - failed >= RETRY_MS) && controller.activeKeys.add(key)) {
                controller.tileExecutor.execute(new TileLoader(this, controller, key, x, y, viewport.zoom));
            }
        });
    }

    public void drawTiles(Canvas canvas, MapViewport viewport) {
        forEachTile(viewport, (key, x, y, left, top) -> {
            Bitmap tile = controller.pendingCallbacks.get(key);
            if (tile != null) {
                canvas.drawBitmap(tile, null, new android.graphics.RectF(left, top, left + TILE, top + TILE), null);
            }
        });
    }

    interface TileVisitor {
        void visit(String key, int x, int y, float left, float top);
    }

    /** Visits the tiles that cover the view; x wraps around the world, rows outside it are skipped. */
    private void forEachTile(MapViewport viewport, TileVisitor visitor) {
        int count = 1 << viewport.zoom;
        int firstX = (int) Math.floor(viewport.leftWorld / TILE);
        int firstY = (int) Math.floor(viewport.topWorld / TILE);
        for (int ty = firstY; ty * TILE < viewport.topWorld + getHeight(); ty++) {
            for (int tx = firstX; tx * TILE < viewport.leftWorld + getWidth(); tx++) {
                if (ty >= 0 && ty < count) {
                    int x = Math.floorMod(tx, count);
                    visitor.visit(viewport.zoom + "/" + x + "/" + ty, x, ty,
                            (float) (tx * TILE - viewport.leftWorld), (float) (ty * TILE - viewport.topWorld));
                }
            }
        }
    }
}

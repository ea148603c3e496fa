// Stand-in for the Flutter render surface's state (renamed): its view, renderer and the
// renderer's display listener.
package render;

import android.view.View;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class SurfaceState {
    public final View view;
    public final Object listener;
    public FlutterRenderer renderer;

    public SurfaceState(View view, Object listener) {
        this.view = view;
        this.listener = listener;
    }
}

// Stand-in for the Flutter render surface interface (renamed).
package render;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public interface SurfaceHost {
    void onResume();

    void setRenderer(FlutterRenderer renderer);

    void detachRenderer();
}

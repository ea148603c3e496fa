// Stand-in for the Flutter render surface interface (renamed).
package render;

import io.flutter.embedding.engine.renderer.j_2;

public interface SurfaceHost {
    void onResume();

    void setRenderer(j_2 renderer);

    void detachRenderer();
}

// Stand-in for the dual processor's input-surface release.
package app.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class DualSurfaceReleaseCallback implements java.util.function.Consumer<Surface> {
    private final app.task.SurfaceReleaseCallback release;

    public DualSurfaceReleaseCallback(DualSurfaceRenderer renderer, SurfaceTexture texture, Surface surface) {
        release = new app.task.SurfaceReleaseCallback(renderer, null, texture, surface);
    }

    @Override
    public void accept(Surface returned) {
        release.accept(returned);
    }
}

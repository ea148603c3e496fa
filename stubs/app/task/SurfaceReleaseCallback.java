// Stand-in for a processor's input-surface release: once the camera is done with the surface, the
// texture stops calling back and both are released.
package app.task;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceReleaseCallback implements Consumer<Surface> {
    private final SurfaceRenderer renderer;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceReleaseCallback(SurfaceRenderer renderer, app.core.PreviewFrameRequest request, SurfaceTexture texture, Surface surface) {
        this.renderer = renderer;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Surface returned) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        renderer.inputSurfaceCount--;
    }
}

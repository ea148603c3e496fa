// Stand-in for the camera library's preview view: by default it answers a surface request with a
// surface of its own and releases it when the camera hands it back.
package app.preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class PreviewSurfaceView {
    public interface SurfaceProvider {
        void onSurfaceRequested(app.core.PreviewFrameRequest request);
    }

    public SurfaceProvider surfaceProvider = request -> {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        request.provideSurface(new Surface(texture), Runnable::run, surface -> {
            surface.release();
            texture.release();
        });
    };
}

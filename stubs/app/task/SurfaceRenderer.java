// Stand-in for the camera library's surface processor: its GL executor, handler and renderer,
// the input surfaces it made and the output surfaces it draws to.
package app.task;

import android.graphics.SurfaceTexture;

public class SurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public app.executor.TaskExecutor executor;
    public GlRenderer glRenderer;
    public android.os.Handler handler;
    public int inputSurfaceCount;
    public java.util.Map outputSurfaces = new java.util.LinkedHashMap();
    public java.util.List pendingSnapshots = new java.util.ArrayList();
    public int frames;

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        frames++;
    }
}

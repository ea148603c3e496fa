// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.task;

public class SurfaceRenderer implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    public app.executor.TaskExecutor executor;
    public GlRenderer glRenderer;
    public android.os.Handler handler;
    public int inputSurfaceCount;
    public java.util.Map outputSurfaces = new java.util.LinkedHashMap();
    public java.util.List pendingSnapshots = new java.util.ArrayList();

    @Override
    public void onFrameAvailable(android.graphics.SurfaceTexture texture) {
    }
}

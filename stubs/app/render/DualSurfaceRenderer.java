// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.render;

public class DualSurfaceRenderer implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    public app.executor.TaskExecutor executor;
    public DualGlRenderer glRenderer;
    public android.os.Handler handler;
    public int inputSurfaceCount;
    public java.util.Map outputSurfaces = new java.util.LinkedHashMap();
    public android.graphics.SurfaceTexture primaryTexture;
    public android.graphics.SurfaceTexture secondaryTexture;

    @Override
    public void onFrameAvailable(android.graphics.SurfaceTexture texture) {
    }
}

// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.task;

public class GlRenderer {
    public Thread glThread;
    public java.util.concurrent.atomic.AtomicBoolean initialized = new java.util.concurrent.atomic.AtomicBoolean();
    public int textureId;

    public void registerOutputSurface(android.view.Surface surface) {
    }
}

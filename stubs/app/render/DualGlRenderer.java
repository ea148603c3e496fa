// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.render;

public class DualGlRenderer {
    public Thread glThread;
    public java.util.concurrent.atomic.AtomicBoolean initialized = new java.util.concurrent.atomic.AtomicBoolean();
    public int primaryTextureId;
    public int secondaryTextureId;

    public void registerOutputSurface(android.view.Surface surface) {
    }
}

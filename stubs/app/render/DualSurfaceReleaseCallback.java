// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.render;

public final class DualSurfaceReleaseCallback {
    public DualSurfaceReleaseCallback(DualSurfaceRenderer renderer, android.graphics.SurfaceTexture texture, android.view.Surface surface) {
    }
}

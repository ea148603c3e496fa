// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.task;

public final class SurfaceReleaseCallback {
    public SurfaceReleaseCallback(SurfaceRenderer renderer, app.core.PreviewFrameRequest request, android.graphics.SurfaceTexture texture, android.view.Surface surface) {
    }
}

// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.preview;

public class PreviewSurfaceView {
    public interface SurfaceProvider {
        void onSurfaceRequested(app.core.PreviewFrameRequest request);
    }

    public SurfaceProvider surfaceProvider;
}

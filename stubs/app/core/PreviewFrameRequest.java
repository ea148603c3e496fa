// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.core;

public class PreviewFrameRequest {
    public boolean primary;
    public android.util.Size resolution;

    public void addCancellationListener(java.util.concurrent.Executor executor, Runnable listener) {
    }

    public void provideSurface(android.view.Surface surface, java.util.concurrent.Executor executor, Object releaseCallback) {
    }
}

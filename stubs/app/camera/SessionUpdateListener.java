// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.camera;

public final class SessionUpdateListener {
    public SessionUpdateListener(long updateId, app.futures.ResultCallback callback) {
    }
}

// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.camera;

public final class CameraHost {
    public app.preview.ListenerRegistry listenerRegistry;
    public CameraCallbackHolder sessionCallback;

    public void addCaptureListener(SessionUpdateListener listener) {
    }

    public long getSessionUpdateId() {
        return 0;
    }
}

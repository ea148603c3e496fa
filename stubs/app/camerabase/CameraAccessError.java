// Stand-in for the camera library's camera access failure.
package app.camerabase;

public class CameraAccessError extends Exception {
    public CameraAccessError(Throwable cause) {
        super(cause);
    }
}

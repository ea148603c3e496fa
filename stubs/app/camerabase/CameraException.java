// Stand-in for the camera library's camera-unavailable exception.
package app.camerabase;

public class CameraException extends Exception {
    public CameraException(CameraAccessError cause) {
        super(cause);
    }
}

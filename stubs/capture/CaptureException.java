// Stand-in for CameraX's ImageCaptureException (renamed).
package capture;

public class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the camera library's capture session (renamed): closing it closes the camera2
// session it holds, once.
package capture;

import android.hardware.camera2.CameraCaptureSession;

public class SessionHandle {
    public CameraCaptureSession session;
    public boolean closed;

    public void close() {
        if (!closed) {
            closed = true;
            if (session != null) {
                session.close();
            }
        }
    }
}

// Stand-in for the camera library's capture-session compat wrapper (API 28+, renamed).
package compat;

import android.hardware.camera2.CameraCaptureSession;

public class ModernSessionAccess {
    public final CameraCaptureSession session;
    public final Object params;

    public ModernSessionAccess(CameraCaptureSession session, Object params) {
        this.session = session;
        this.params = params;
    }
}

// Stand-in for the camera library's capture-callback wrapper.
package app.capture;

import app.camera.CaptureListener;

public class CaptureWrapper {
    public CaptureWrapper(CaptureListener listener) {
    }
}

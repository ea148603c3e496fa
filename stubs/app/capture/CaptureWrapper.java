// Compile-only stand-in for the camera library's capture-callback wrapper (issue 12 fills it).
package app.capture;

import app.camera.CaptureListener;

public class CaptureWrapper {
    public CaptureWrapper(CaptureListener listener) {
    }
}

// Compile-only stand-in for the camera library's capture-callback adapter (issue 12 fills it).
package app.capture;

import app.camera.CaptureListener;

public class CaptureLeaf extends CaptureListener {
    public Object callback;
}

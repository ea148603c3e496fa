// Stand-in for the camera library's capture-callback adapter.
package app.capture;

import app.camera.CaptureListener;

public class CaptureLeaf extends CaptureListener {
    public Object callback;
}

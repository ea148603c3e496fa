// Stand-in for the camera library's combined capture callback.
package app.camera;

import java.util.List;

public class CaptureGroup extends CaptureListener {
    public List callbacks;
}

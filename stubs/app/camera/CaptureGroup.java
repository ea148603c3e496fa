// Compile-only stand-in for the camera library's combined capture callback (issue 12 fills it).
package app.camera;

import java.util.List;

public class CaptureGroup extends CaptureListener {
    public List callbacks;
}

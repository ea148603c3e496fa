// Compile-only stand-in for the camera library's characteristics wrapper (issue 12 fills it).
package app.cameracompat;

import android.hardware.camera2.CameraCharacteristics;

public abstract class Characteristics {
    public abstract Object get(CameraCharacteristics.Key key);
}

// Stand-in for the camera library's characteristics wrapper.
package app.cameracompat;

import android.hardware.camera2.CameraCharacteristics;

public abstract class Characteristics {
    public abstract Object get(CameraCharacteristics.Key key);
}

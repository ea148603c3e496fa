// Compile-only stand-in for CameraX camera characteristics (renamed); the issue that owns that code fills its behaviour.
package characteristics;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsReader {
    public CameraCharacteristics characteristics;

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}

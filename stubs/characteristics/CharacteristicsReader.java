// Stand-in for CameraX camera characteristics (renamed).
package characteristics;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsReader {
    public CameraCharacteristics characteristics;

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}

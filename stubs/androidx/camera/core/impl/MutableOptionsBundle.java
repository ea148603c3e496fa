// Stand-in for CameraX's MutableOptionsBundle.
package androidx.camera.core.impl;

import java.util.HashMap;

public class MutableOptionsBundle {
    public final HashMap<Object, Object> options = new HashMap<>();

    public void insertOption(Object key, Object value) {
        options.put(key, value);
    }
}

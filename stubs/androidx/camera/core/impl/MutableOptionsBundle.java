// Stand-in for CameraX's MutableOptionsBundle (renamed).
package androidx.camera.core.impl;

import java.util.HashMap;

public class MutableOptionsBundle {
    public final HashMap<Object, Object> options = new HashMap<>();

    public void p(Object key, Object value) {
        options.put(key, value);
    }
}

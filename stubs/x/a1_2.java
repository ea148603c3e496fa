// Stand-in for CameraX's MutableOptionsBundle (renamed).
package x;

import java.util.HashMap;

public class a1_2 {
    public final HashMap<Object, Object> options = new HashMap<>();

    public void p(Object key, Object value) {
        options.put(key, value);
    }
}

// Compile-only stand-in for the CameraX device-quirk registry (renamed); the issue that owns that code fills its behaviour.
package quirks;

import java.util.HashMap;

public class QuirkRegistry {
    public static final QuirkRegistry registry = new QuirkRegistry();
    public final HashMap<Class, Object> entries = new HashMap<>();

    public Object get(Class type) {
        return entries.get(type);
    }
}

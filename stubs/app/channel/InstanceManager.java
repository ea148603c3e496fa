// Stand-in for the webview plugin's instance manager: the native objects known to the Dart side.
package app.channel;

import java.util.IdentityHashMap;
import java.util.Map;

public class InstanceManager {
    private final Map<Object, Long> ids = new IdentityHashMap<>();

    public long addHostCreatedInstance(Object instance) {
        ids.putIfAbsent(instance, (long) ids.size());
        return ids.get(instance);
    }

    public boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }
}

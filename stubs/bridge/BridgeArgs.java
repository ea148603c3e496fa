// Stand-in for the Flutter method call: a method name and its arguments (usually a map).
package bridge;

import java.util.Map;

public final class BridgeArgs {
    public final String method;
    public final Object arguments;

    public BridgeArgs(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}

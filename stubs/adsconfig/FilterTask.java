// Compile-only stand-in for the ads SDK (renamed); the issue that owns that code fills its behaviour.
package adsconfig;

import java.util.HashMap;
import java.util.Map;

public class FilterTask {
    public static final FilterTask instance = new FilterTask();
    public final Map<Object, Object> flags = new HashMap<>();
}

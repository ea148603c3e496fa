// Stand-in for renamed Kotlin map builders (mapOf, toMap): insertion-ordered maps.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import app.result.ColorPair;

public final class MapUtil {
    private MapUtil() {
    }

    public static Map mapOf(ColorPair... pairs) {
        Map map = new LinkedHashMap();
        for (ColorPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map toMap(java.util.List pairs) {
        return mapOf((ColorPair[]) pairs.toArray(new ColorPair[0]));
    }
}

// Stand-in for renamed Kotlin map builders (mapOf, toMap): insertion-ordered maps.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;


public final class MapUtil {
    private MapUtil() {
    }

    /**
     * Always a new LinkedHashMap, even with no pairs, where Kotlin returns emptyMap().
     */
    public static Map mapOf(Pair... pairs) {
        Map map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    public static Map toMap(java.util.List pairs) {
        return mapOf((Pair[]) pairs.toArray(new Pair[0]));
    }
}

// Stand-in for renamed Kotlin array helpers (filterNotNull, joinToString).
package collections;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListUtils {
    private ListUtils() {
    }

    /** ByteArray.joinToString(separator, transform). */
    public static String joinToString(byte[] bytes, String sep, Function1 transform) {
        return JoinToStringKt.joinToString(bytes, sep, transform);
    }

    public static <T> ArrayList<T> filterNotNull(T[] array) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : array) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}

// Stand-in for the renamed Kotlin ByteArray.joinToString(separator, transform).
package collections;

import callbacks.PathMapper;

public final class ListUtils {
    private ListUtils() {
    }

    public static String joinToString(byte[] bytes, String sep, PathMapper transform) {
        return JoinToStringKt.joinToString(bytes, sep, transform);
    }
}

// Stand-in for the renamed Kotlin ByteArray.joinToString(separator, transform).
package collections;

import callbacks.PathMapper;

public final class JoinToStringKt {
    private JoinToStringKt() {
    }

    public static String joinToString(byte[] bytes, String sep, PathMapper transform) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(sep);
            sb.append(transform.map(bytes[i]));
        }
        return sb.toString();
    }
}

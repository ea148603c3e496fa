// Stand-in for the renamed Kotlin ByteArray.joinToString(separator, transform).
package collections;

import kotlin.jvm.functions.Function1;


public final class JoinToStringKt {
    private JoinToStringKt() {
    }

    public static String joinToString(byte[] bytes, String sep, Function1 transform) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(sep);
            sb.append(transform.invoke(bytes[i]));
        }
        return sb.toString();
    }
}

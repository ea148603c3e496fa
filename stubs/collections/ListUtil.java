// Stand-in for renamed Kotlin list helpers (first, take, joinToString).
package collections;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static Object first(List items) {
        if (items.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return items.get(0);
    }

    public static List take(Iterable items, int n) {
        List out = new ArrayList();
        for (Object o : items) {
            if (out.size() >= n) break;
            out.add(o);
        }
        return out;
    }

    /** Kotlin's joinToString$default: mask bits 2/4/8 leave prefix/postfix/limit at their defaults. */
    public static String joinToString(Iterable items, String sep, String prefix, String postfix, Object transform, int mask) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        int i = 0;
        for (Object o : items) {
            if (i++ > 0) sb.append(sep);
            sb.append(o);
        }
        return sb.append(postfix == null ? "" : postfix).toString();
    }
}

// Stand-in for renamed Kotlin list helpers.
package collections;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;


public final class ListUtil {
    private ListUtil() {
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * A negative n gives an empty list here, unlike Kotlin's take, which throws
     * IllegalArgumentException.
     */
    public static List take(Iterable items, int n) {
        List out = new ArrayList();
        for (Object item : items) {
            if (out.size() >= n) {
                break;
            }
            out.add(item);
        }
        return out;
    }

    public static List distinct(List list) {
        return new ArrayList(new LinkedHashSet(list));
    }

    public static List plus(List list, Iterable more) {
        ArrayList result = new ArrayList(list);
        for (Object item : more) {
            result.add(item);
        }
        return result;
    }

    /** joinToString with Kotlin's defaults mask: bits 0, 1, 2 take ", ", "" and "" for the separator, prefix and postfix. */
    public static String joinToString(Iterable items, String separator, String prefix, String postfix, Function1 transform, int defaults) {
        // Kotlin's limit and truncated arguments are absent here, so every item is joined.
        StringBuilder out = new StringBuilder((defaults & 2) != 0 ? "" : prefix);
        String between = (defaults & 1) != 0 ? ", " : separator;
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                out.append(between);
            }
            first = false;
            out.append(transform != null ? transform.invoke(item) : item);
        }
        return out.append((defaults & 4) != 0 ? "" : postfix).toString();
    }
}

// Stand-in for renamed Kotlin collection helpers (lastIndex, listOf, index overflow).
package j9;

import java.util.Arrays;
import java.util.List;

public final class k_2 {
    public static int p(List items) {
        return items.size() - 1;
    }

    public static List q(Object[] items) {
        return Arrays.asList(items);
    }

    public static void s() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}

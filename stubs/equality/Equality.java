// Stand-in for the renamed Kotlin Intrinsics.areEqual.
package equality;

import java.util.Objects;

public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

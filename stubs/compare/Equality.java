// Stand-in for the renamed Kotlin runtime's null-safe equality (Intrinsics.areEqual).
package compare;

import java.util.Objects;

public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}

// Stand-in for renamed Kotlin runtime throw helpers: each throws.
package assertions;

import java.util.NoSuchElementException;

public final class Assertions {
    private Assertions() {
    }

    /** The environment cannot do what the call asks. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void invalidValue(String value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}

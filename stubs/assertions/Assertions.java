// Stand-in for renamed Kotlin runtime throw helpers: each throws.
package assertions;

import java.util.NoSuchElementException;

public final class Assertions {
    private Assertions() {
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}

// Stand-in for renamed Kotlin runtime checks.
package checks;

public final class Equality {
    private Equality() {
    }

    public static void throwUninitialized(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}

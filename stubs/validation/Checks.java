// Stand-in for renamed Kotlin throw helpers.
package validation;

public final class Checks {
    private Checks() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failWithValue(int value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}

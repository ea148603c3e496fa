// Stand-in for Tink's primitive construction function type and a renamed throw helper.
package app.util;

public class Assertions {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

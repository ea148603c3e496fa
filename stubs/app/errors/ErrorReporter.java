// Stand-in for a renamed Kotlin runtime throw helper.
package app.errors;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}

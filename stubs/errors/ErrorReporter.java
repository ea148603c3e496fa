// Stand-in for the renamed Kotlin require-failure helper: the call's input is refused.
package errors;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void raise(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }
}

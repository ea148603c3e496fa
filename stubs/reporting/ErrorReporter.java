// Stand-in for a renamed Kotlin `require` throw helper.
package reporting;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }
}

// Stand-in for the renamed Kotlin require(): throws with the message.
package reporting;

public final class ErrorReporter {
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}

// Stand-in for the renamed Kotlin check(): throws with the message.
package checks;

public final class Assertions {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

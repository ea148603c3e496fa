// Renamed Kotlin require-style helper: throws IllegalArgumentException with the joined parts.
package util;

public final class Failures {
    public static void invalidArgument(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        throw new IllegalArgumentException(message.toString());
    }
}

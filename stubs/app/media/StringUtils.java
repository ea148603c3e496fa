// Stand-in for the renamed Kotlin isBlank.
package app.media;

public final class StringUtils {
    public static boolean isBlank(CharSequence s) {
        return s.toString().trim().isEmpty();
    }
}

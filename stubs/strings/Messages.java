// Stand-in for a renamed string-template helper: prefix, value, suffix.
package strings;

public final class Messages {
    private Messages() {
    }

    public static String build(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}

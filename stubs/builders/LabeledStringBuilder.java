// Stand-in for a renamed Kotlin string-template helper.
package builders;

public final class LabeledStringBuilder {
    private LabeledStringBuilder() {
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}

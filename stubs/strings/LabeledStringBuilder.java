// Stand-in for renamed Kotlin string templates: prefix + number + suffix.
package strings;

public final class LabeledStringBuilder {
    public static String build(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    public static String surround(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}

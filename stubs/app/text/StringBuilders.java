// Stand-in for renamed Kotlin string-template helpers.
package app.text;

public final class StringBuilders {
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder of(int n, String prefix, String suffix) {
        return new StringBuilder(prefix).append(n).append(suffix);
    }
}

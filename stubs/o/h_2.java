// Stand-in for renamed Kotlin string-template helpers.
package o;

public final class h_2 {
    public static String b(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    public static StringBuilder d(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}

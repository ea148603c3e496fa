// Stand-in for a renamed Kotlin string-concatenation helper.
package strings;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}

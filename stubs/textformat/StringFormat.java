// Stand-in for a renamed Kotlin string-concatenation helper.
package textformat;

public final class StringFormat {
    private StringFormat() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}

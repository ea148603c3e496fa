// Stand-in for the renamed Kotlin String.replace.
package app.media;

public final class StringReplacer {
    private StringReplacer() {
    }

    public static String replace(Object text, String oldValue, String newValue) {
        return text.toString().replace(oldValue, newValue);
    }
}

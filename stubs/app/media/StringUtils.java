// Stand-in for renamed Kotlin string helpers (StringsKt).
package app.media;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return trim(text).length() == 0;
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }

    /** The part before the first {@code delimiter}, or the whole text when there is none. */
    public static String substringBefore(char delimiter, String text) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(0, index);
    }

    /** Drops leading and trailing white space (Character.isWhitespace). */
    public static CharSequence trim(Object value) {
        CharSequence text = (CharSequence) value;
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}

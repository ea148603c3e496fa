// Stand-in for a renamed string-concatenation helper.
package keyset.text;

public final class StringFormat {
    private StringFormat() {
    }

    public static String concat(StringBuilder sb, Object value) {
        return sb.append(value).toString();
    }
}

// Renamed Kotlin/R8 helpers: string concatenation into a sized builder, and an enum constant's
// ordinal from its 1-based int form.
package helpers;

public final class LabeledStringBuilder {
    public static Object concat(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static int ordinal(int constant) {
        return constant - 1;
    }
}

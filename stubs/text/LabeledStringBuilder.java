// Stand-in for a renamed Kotlin string-building helper.
package text;

public final class LabeledStringBuilder {
    private LabeledStringBuilder() {
    }

    public static String build(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }
}

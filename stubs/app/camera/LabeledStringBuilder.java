// Stand-in for a renamed Kotlin string-template helper: a builder that starts with the given parts.
package app.camera;

public final class LabeledStringBuilder {
    private LabeledStringBuilder() {
    }

    public static StringBuilder of(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}

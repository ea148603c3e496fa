// Stand-in for the renamed Kotlin roundToInt.
package app.text;

public final class NumberRounding {
    public static int roundToInt(float v) {
        return Math.round(v);
    }
}

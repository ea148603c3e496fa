// Stand-in for the renamed Kotlin coerceIn.
package v;

public final class c_2 {
    public static int h(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}

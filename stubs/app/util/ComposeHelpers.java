// Stand-in for renamed Kotlin hash-combining helpers of data classes.
package app.util;

public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static int combineDouble(double value, int hash, int multiplier) {
        return (Double.hashCode(value) + hash) * multiplier;
    }

    public static int combineString(int hash, int multiplier, String value) {
        return (value.hashCode() + hash) * multiplier;
    }
}

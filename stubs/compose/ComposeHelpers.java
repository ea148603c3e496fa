// Stand-in for renamed Kotlin hash-combining and concatenation helpers.
package compose;

public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static int hashStep(int hash, int multiplier, String value) {
        return (value.hashCode() + hash) * multiplier;
    }
}

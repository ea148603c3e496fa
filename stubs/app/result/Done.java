// Stand-in for the renamed Kotlin Unit, the value of a step that succeeded.
package app.result;

public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}

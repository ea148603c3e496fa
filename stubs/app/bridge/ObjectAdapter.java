// Compile-only placeholder for the first-commit ObjectAdapter.kt until the Kotlin plugin compiles
// it (issue 12): delete this file then.
package app.bridge;

public class ObjectAdapter {
    public ObjectAdapter(int kind, Object arg) {
    }
}

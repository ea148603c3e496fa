// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package results;

public class ActionResult {
    public void complete(Object value) {
    }
}

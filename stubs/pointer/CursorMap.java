// Compile-only stand-in for the Flutter mouse-cursor plugin (renamed); the issue that owns that code fills its behaviour.
package pointer;

public class CursorMap extends java.util.HashMap<String, Integer> {
    public CursorMap(int kind) {
    }
}

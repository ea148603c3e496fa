// Stand-in for the Flutter mouse-cursor plugin (renamed).
package pointer;

public class CursorMap extends java.util.HashMap<String, Integer> {
    public CursorMap(int kind) {
    }
}

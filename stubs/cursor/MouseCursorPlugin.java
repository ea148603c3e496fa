// Stand-in for the Flutter mouse-cursor plugin (renamed).
package cursor;

public class MouseCursorPlugin {
    public static pointer.CursorMap cursorMap;
    public Object view;
}

// Compile-only stand-in for the Flutter mouse-cursor plugin (renamed); the issue that owns that code fills its behaviour.
package cursor;

public class MessageRequest {
    public static pointer.CursorMap cursorMap;
    public Object view;
}

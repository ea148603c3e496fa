// Stand-in for the Flutter mouse-cursor plugin (renamed).
package cursor;

public class MessageRequest {
    public static pointer.CursorMap cursorMap;
    public Object view;
}

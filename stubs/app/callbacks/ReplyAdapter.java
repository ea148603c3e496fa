// Stand-in for the webview plugin's reply adapter: passes the Dart side's reply to its handler.
package app.callbacks;

public final class ReplyAdapter {
    private final app.data.ReplyHandler handler;

    public ReplyAdapter(int kind, app.data.ReplyHandler handler) {
        this.handler = handler;
    }

    public void reply(Object value) {
        handler.accept(value);
    }
}

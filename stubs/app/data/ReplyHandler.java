// Stand-in for the webview plugin's Flutter API callback: keeps the reply it got.
package app.data;

public final class ReplyHandler {
    public Object result;

    public ReplyHandler(int kind) {
    }

    public void accept(Object value) {
        result = value;
    }
}

// Stand-in for the Flutter method channel's reply.
package app.reply;

public interface ActionResult {
    void success(Object result);

    void fail(String code, String message, Object details);

    void notImplemented();
}

// Compile-only declaration of a webview plugin piece under the name the code uses (Flutter stand-in);
// its behaviour comes with the camera and channel issue.
package app.callbacks;

public final class ReplyAdapter {
    public ReplyAdapter(int kind, app.data.ReplyHandler handler) {
    }
}

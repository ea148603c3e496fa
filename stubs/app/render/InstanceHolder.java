// Compile-only declaration of a webview plugin piece under the name the code uses (Flutter stand-in);
// its behaviour comes with the camera and channel issue.
package app.render;

public class InstanceHolder {
    public Object instanceManager;
    public Object messenger;

    public app.messaging.Codec getCodec() {
        return null;
    }
}

// Compile-only declaration of the webview plugin's API host under the name the code uses (Flutter
// stand-in); its behaviour comes with the camera and channel issue.
package app.channel;

public class InstanceHost {
    public app.render.InstanceHolder registrar;
    public app.registry.InstanceHolder holder;
}

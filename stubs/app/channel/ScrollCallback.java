// Compile-only stand-in for the webview plugin's scroll message handler (issue 12 fills it).
package app.channel;

public class ScrollCallback {
    public ScrollCallback(InstanceHost host, int index) {
    }
}

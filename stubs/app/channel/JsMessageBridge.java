// Stand-in for a webview plugin piece (Flutter) under the name the code uses.
package app.channel;

public class JsMessageBridge {
    public InstanceHost api;
}

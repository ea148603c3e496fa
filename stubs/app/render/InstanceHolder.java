// Stand-in for the webview plugin's registrar: its instance manager, messenger and codec.
package app.render;

public class InstanceHolder {
    public Object instanceManager = new app.channel.InstanceManager();
    public Object messenger;
    public app.messaging.Codec codec;

    public app.messaging.Codec getCodec() {
        return codec;
    }
}

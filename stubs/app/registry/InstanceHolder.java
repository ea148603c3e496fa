// Stand-in for the webview plugin's registrar: its instance manager, messenger and codec.
package app.registry;

import app.messaging.ChannelCodec;

public class InstanceHolder {
    public Object instanceManager = new app.channel.InstanceManager();
    public Object messenger;
    public ChannelCodec codec;

    public ChannelCodec getCodec() {
        return codec;
    }
}

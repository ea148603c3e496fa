// Stand-in for the webview plugin's registrar.
package app.registry;

import app.messaging.ChannelCodec;

public abstract class InstanceHolder {
    public abstract ChannelCodec getCodec();
}

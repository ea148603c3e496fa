// Compile-only stand-in for the webview plugin's registrar (issue 12 fills it).
package app.registry;

import app.messaging.ChannelCodec;

public abstract class InstanceHolder {
    public abstract ChannelCodec getCodec();
}

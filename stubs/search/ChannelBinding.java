// Stand-in for the Flutter basic message channel under the name the key-event code uses.
package search;

import app.platform.PlatformCodec;

public class ChannelBinding extends app.messaging.ChannelBinding {
    public ChannelBinding(messaging.MessageSink messenger, String name, PlatformCodec codec, int kind) {
        super(messenger, name, codec, kind);
    }
}

// Stand-in for a Flutter basic message channel under the name the webview scroll code uses.
package app.privacy;

import app.messaging.ChannelBinding;
import app.messaging.ChannelCodec;
import app.messaging.Messenger;

public class MessageChannelBinding extends ChannelBinding {
    public MessageChannelBinding(Messenger messenger, String name, ChannelCodec codec, int kind) {
        super(messenger, name, codec, kind);
    }
}

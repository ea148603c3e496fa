// Compile-only stand-in for a Flutter basic message channel (issue 12 fills it).
package app.privacy;

import app.messaging.ChannelCodec;
import app.messaging.Messenger;

public class MessageChannelBinding {
    public MessageChannelBinding(Messenger messenger, String name, ChannelCodec codec, int kind) {
    }

    public void setHandler(Object handler) {
    }
}

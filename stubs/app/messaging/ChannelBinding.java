// Stand-in for a Flutter basic message channel on the in-process messenger: the handler gets each
// message the Dart side sends on the channel and answers through the reply; a null handler clears
// the channel.
package app.messaging;

import app.platform.PlatformCodec;
import app.platform.PlatformMessenger;
import app.reply.ActionResult;

public class ChannelBinding {
    public interface MessageHandler {
        void onMessage(Object message, ActionResult reply);
    }

    public final PlatformMessenger messenger;
    public final String name;
    public final PlatformCodec codec;

    public ChannelBinding(PlatformMessenger messenger, String name, PlatformCodec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(MessageHandler handler) {
        messenger.setPlatformHandler(name, handler == null ? null : (call, reply) -> handler.onMessage(call.arguments, reply));
    }
}

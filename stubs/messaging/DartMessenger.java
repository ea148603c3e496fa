// Stand-in for the Flutter engine's binary messenger (renamed) on the in-process messenger: a
// message sent on a channel reaches the Dart side and its reply comes back to the callback (null
// when the Dart side does not answer it); a handler set on a channel answers the Dart side's
// messages there, and a null handler clears the channel.
package messaging;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.messaging.Messenger;
import app.reply.ActionResult;

public class DartMessenger {
    public final Messenger messenger;

    public DartMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public void send(String channel, ByteBuffer message, channels.ReplyCallback callback) {
        messenger.callDart(channel, null, message, new ActionResult() {
            @Override
            public void success(Object result) {
                if (callback != null) {
                    callback.reply(result);
                }
            }

            @Override
            public void fail(String code, String text, Object details) {
                success(Arrays.asList(code, text, details));
            }

            @Override
            public void notImplemented() {
                success(null);
            }
        });
    }

    public void setMessageHandler(String channel, channels.MessageHandler handler) {
        messenger.setPlatformHandler(channel, handler);
    }
}

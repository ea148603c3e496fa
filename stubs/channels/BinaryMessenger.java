// Stand-in for the Flutter binary messenger type (renamed); app.bridge2.Dispatcher implements it
// over messaging.DartMessenger.
package channels;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void sendMessage(String channel, ByteBuffer message);

    void sendWithReply(String channel, ByteBuffer message, ReplyCallback callback);

    void setMessageHandler(String channel, MessageHandler handler);
}

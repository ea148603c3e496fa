// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package channels;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void sendMessage(String channel, ByteBuffer message);

    void sendWithReply(String channel, ByteBuffer message, ReplyCallback callback);

    void setMessageHandler(String channel, MessageHandler handler);
}

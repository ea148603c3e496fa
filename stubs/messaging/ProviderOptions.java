// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package messaging;

import java.nio.ByteBuffer;

public class ProviderOptions {
    public void send(String channel, ByteBuffer message, channels.ReplyCallback callback) {
    }

    public void setMessageHandler(String channel, channels.MessageHandler handler) {
    }
}

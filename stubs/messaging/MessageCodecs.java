// Stand-in for the Flutter JSON message codec (renamed); the in-process messenger passes values as they are.
package messaging;

public final class MessageCodecs {
    public static final app.channel.DefaultCodec DEFAULT = new app.channel.DefaultCodec();
}

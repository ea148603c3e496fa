// Stand-in for the Flutter message / method channel (renamed) on the in-process messenger: the
// handler set on it answers the Dart side's messages on the channel.
package app.privacy;

public class BasicMessageChannel {
    public final Object messenger;
    public final String name;
    public final Object codec;
    public Object handler;
    /** Under the same merged name, a keyset's keys by prefix (lists of keyset.core.KeyEntry) and its primary key. */
    public Object entries;
    public Object primary;

    public BasicMessageChannel(Object messenger, String name, Object codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(Object handler) {
        this.handler = handler;
        if (messenger instanceof app.platform.PlatformMessenger) {
            ((app.platform.PlatformMessenger) messenger).setPlatformHandler(name, (app.messaging.Messenger.Handler) handler);
        } else if (messenger instanceof channels.BinaryMessenger) {
            ((channels.BinaryMessenger) messenger).setMessageHandler(name, (channels.MessageHandler) handler);
        }
    }
}

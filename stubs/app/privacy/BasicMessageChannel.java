// Compile-only stand-in for the Flutter message channel (renamed); the issue that owns that code fills its behaviour.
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
    }
}

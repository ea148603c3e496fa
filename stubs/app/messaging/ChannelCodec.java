// Stand-in for the Flutter message codec base; the in-process messenger passes values as they are.
package app.messaging;

public class ChannelCodec implements app.platform.PlatformCodec, Codec {
}

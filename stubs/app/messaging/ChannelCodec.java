// Compile-only stand-in for the Flutter message codec base (issue 12 fills it).
package app.messaging;

public class ChannelCodec {
}

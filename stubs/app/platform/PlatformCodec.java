// Stand-in for the Flutter message codec type.
package app.platform;

public interface PlatformCodec {
}

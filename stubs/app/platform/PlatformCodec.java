// Compile-only stand-in for the Flutter message codec type (issue 12 fills it).
package app.platform;

public interface PlatformCodec {
}

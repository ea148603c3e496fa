// Compile-only stand-in for the Flutter binary messenger type (issue 12 fills it).
package app.platform;

public class PlatformMessenger {
}

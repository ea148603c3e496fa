// Stand-in for the Flutter binary messenger type that the key-event channel takes (renamed).
package messaging;

public interface MessageSink extends app.platform.PlatformMessenger {
}

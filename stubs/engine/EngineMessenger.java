// Stand-in for the Flutter engine's Dart executor messenger (renamed): the in-process
// app.messaging.Messenger is the one implementation.
package engine;

public interface EngineMessenger extends app.platform.PlatformMessenger {
}

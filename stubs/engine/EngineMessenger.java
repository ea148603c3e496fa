// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package engine;

public class EngineMessenger {
}

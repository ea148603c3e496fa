// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package io.flutter.plugin.editing;

public interface a_2 {
}

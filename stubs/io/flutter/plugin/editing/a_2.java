// Stand-in for the Flutter engine (renamed).
package io.flutter.plugin.editing;

public interface a_2 {
}

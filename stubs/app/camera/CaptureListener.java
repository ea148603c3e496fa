// Compile-only stand-in for the camera library's capture callback (issue 12 fills it).
package app.camera;

public class CaptureListener {
}

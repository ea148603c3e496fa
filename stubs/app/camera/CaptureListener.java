// Stand-in for the camera library's capture callback.
package app.camera;

public class CaptureListener {
}

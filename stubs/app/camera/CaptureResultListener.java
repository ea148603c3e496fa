// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.camera;

public class CaptureResultListener {
}

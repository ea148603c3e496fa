// Stand-in for CameraX's ImageCapture rotation setting (renamed).
package camera;

public interface CameraController2 {
    void setTargetRotation(int rotation);
}

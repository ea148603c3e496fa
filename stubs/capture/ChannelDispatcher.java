// Stand-in for CameraX's ImageCapture flash setting (renamed).
package capture;

public interface ChannelDispatcher {
    void setFlashMode(int mode);
}

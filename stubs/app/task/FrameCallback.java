// Compile-only stand-in for the camera provider's future resolver (issue 7/12 fills it).
package app.task;

import app.camerabase.FilterTask;
import app.provider.CameraCache;

public class FrameCallback {
    public FrameCallback(CameraCache cache, int kind, FilterTask task) {
    }
}

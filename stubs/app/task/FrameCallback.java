// Stand-in for the camera provider's start resolver: initialises the camera instance and
// completes the provider's future with it.
package app.task;

import app.camerabase.CameraX;
import app.future.FutureChain;
import app.provider.CameraCache;

public class FrameCallback {
    private final CameraX task;

    public FrameCallback(CameraCache cache, int kind, CameraX task) {
        this.task = task;
    }

    public void attachCompleter(FutureChain completer) {
        task.initialize();
        completer.complete(task);
    }
}

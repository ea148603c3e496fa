// Stand-in for the camera library's capture-session callback: each completed capture result goes
// to the result matchers on its executor (TaskRunnable kind 13).
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

import app.bridge.TaskRunnable;

public class CameraCallbackHolder extends CameraCaptureSession.CaptureCallback {
    public java.util.HashSet resultListeners = new java.util.HashSet();
    public Executor executor = Runnable::run;

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        executor.execute(new TaskRunnable(this, 13, result));
    }
}

// Stand-in for a renamed library callback.
package work;

import android.hardware.camera2.TotalCaptureResult;

public interface Job {
    void startAuthTask();

    void onCaptureCompleted(TotalCaptureResult result);
}

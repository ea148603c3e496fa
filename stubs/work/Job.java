// Compile-only stand-in for a renamed library callback; the issue that owns that code fills its behaviour.
package work;

import android.hardware.camera2.TotalCaptureResult;

public interface Job {
    void startAuthTask();

    void onCaptureCompleted(TotalCaptureResult result);
}

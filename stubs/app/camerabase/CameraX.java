// Stand-in for the camera library's camera instance: initialising it reads the device's camera ids.
package app.camerabase;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class CameraX {
    public final Context context;
    public String[] cameraIds;

    public CameraX(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void initialize() {
        try {
            // Reads the camera ids at once on the calling thread, unlike CameraX, which
            // initialises asynchronously on its own executor.
            cameraIds = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraIdList();
        } catch (CameraAccessException e) {
            throw new IllegalStateException(new CameraException(new CameraAccessError(e)));
        }
    }
}

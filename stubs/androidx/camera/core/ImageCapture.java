// Stand-in for CameraX's ImageCapture use case and its builder: a capture writes the camera's
// current picture as a JPEG file.
package androidx.camera.core;

import android.graphics.Bitmap;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.lifecycle.ProcessCameraProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture {
    /** The capture result. */
    public interface Callback {
        void onImageSaved(File file);

        void onError(capture.CaptureException error);
    }

    /** Holds the option bundle; the use case it builds reads none of it. */
    public static final class Builder {
        public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();

        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public int targetRotation;
    public int flashMode = 2;
    public ProcessCameraProvider camera;

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public void setFlashMode(int mode) {
        flashMode = mode;
    }

    public void takePicture(File file, Executor executor, Callback callback) {
        ProcessCameraProvider cam = camera;
        new Thread(() -> {
            capture.CaptureException error = null;
            try {
                if (cam == null) throw new IllegalStateException("Not bound to a valid Camera");
                Bitmap picture = cam.picture();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The JPEG quality is fixed at 92 here, whatever capture mode the options
                    // name, whereas CameraX derives the quality from the capture mode.
                    picture.compress(Bitmap.CompressFormat.JPEG, 92, out);
                }
                cam.captures.add(this);
            } catch (Throwable t) {
                error = new capture.CaptureException(t.getMessage(), t);
            }
            capture.CaptureException failure = error;
            executor.execute(() -> {
                if (failure == null) callback.onImageSaved(file);
                else callback.onError(failure);
            });
        }).start();
    }
}

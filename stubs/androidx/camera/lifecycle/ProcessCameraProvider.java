// Stand-in for CameraX's ProcessCameraProvider over a camera device stand-in: the
// picture comes from the image file named by the system property "camera.image"; lenses are
// listed in "camera.lenses" ("back,front" by default). Binding starts a frame feed to the
// analysis use case.
package androidx.camera.lifecycle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.view.PreviewView;
import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;
    public final List<ImageCapture> captures = new ArrayList<>();
    public final List<CameraSelector> binds = new ArrayList<>();
    public camera.ContextHelper bound;
    private Thread feed;

    /**
     * Created synchronously here, whereas CameraX hands the provider out through a future from
     * getInstance.
     */
    public static synchronized ProcessCameraProvider instance() {
        if (instance == null) instance = new ProcessCameraProvider();
        return instance;
    }

    public boolean hasCamera(CameraSelector selector) {
        String lenses = System.getProperty("camera.lenses", "back,front");
        return lenses.contains(selector.front ? "front" : "back");
    }

    public synchronized void unbindAll() {
        bound = null;
        if (feed != null) feed.interrupt();
        feed = null;
    }

    /**
     * The owner is ignored here, so frames flow until unbindAll, whereas CameraX starts and stops
     * bound use cases with the owner's lifecycle.
     */
    public synchronized camera.ContextHelper bindToLifecycle(Object owner, CameraSelector selector, Preview preview, ImageCapture capture, ImageAnalysis analysis) {
        if (!hasCamera(selector)) throw new IllegalArgumentException("No available camera can be found");
        binds.add(selector);
        capture.camera = this;
        Bitmap picture = picture();
        if (preview.surfaceProvider instanceof PreviewView) {
            PreviewView view = (PreviewView) preview.surfaceProvider;
            view.post(() -> view.setImageBitmap(picture));
        }
        bound = new camera.ContextHelper(selector.front);
        Thread t = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    analysis.deliver(picture.copy(Bitmap.Config.ARGB_8888, false));
                    Thread.sleep(Long.getLong("camera.frameMs", 120L));
                }
            } catch (InterruptedException ignored) {
            }
        });
        t.setDaemon(true);
        feed = t;
        t.start();
        return bound;
    }

    /** The picture the device sees now. */
    public Bitmap picture() {
        String path = System.getProperty("camera.image");
        Bitmap b = path == null ? null : BitmapFactory.decodeFile(path);
        if (b == null) {
            b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.DKGRAY);
        }
        return b;
    }
}

// Stand-in for the camera library's output surface: hands its Surface to a processor, which is
// told on its executor when the output asks to be closed.
package app.task;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.bridge.TaskRunnable;
import app.callbacks.KindedConsumer;
import app.function.ResultConsumer;

public class CameraOutputTarget {
    public final Surface surface;
    private final AtomicReference<ResultConsumer> listener = new AtomicReference<>();
    private Executor executor;
    public boolean closed;

    public CameraOutputTarget(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, KindedConsumer onClose) {
        this.executor = executor;
        listener.set(onClose);
        return surface;
    }

    public void requestClose() {
        if (listener.get() != null) {
            executor.execute(new TaskRunnable(this, 5, listener));
        }
    }

    public void close() {
        closed = true;
    }
}

// Stand-in for the camera library's surface request: the camera asks for a surface of a size,
// takes the one provided, and hands it back (release) when done or when the request is cancelled.
package app.core;

import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class PreviewFrameRequest {
    public boolean primary;
    public Size resolution;
    public Surface surface;
    private Executor executor;
    private Consumer<Surface> releaseCallback;
    private final List<Object[]> cancelListeners = new ArrayList<>();

    public PreviewFrameRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public void addCancellationListener(Executor executor, Runnable listener) {
        cancelListeners.add(new Object[] {executor, listener});
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Surface> releaseCallback) {
        this.surface = surface;
        this.executor = executor;
        this.releaseCallback = releaseCallback;
    }

    public void cancel() {
        for (Object[] listener : cancelListeners) {
            ((Executor) listener[0]).execute((Runnable) listener[1]);
        }
    }

    public void release() {
        if (releaseCallback != null) {
            Consumer<Surface> callback = releaseCallback;
            releaseCallback = null;
            executor.execute(() -> callback.accept(surface));
        }
    }
}

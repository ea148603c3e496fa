// Stand-in for CameraX's ListenableFuture (renamed): here always complete.
package camera;

import java.util.concurrent.Executor;

public interface ListenableFuture {
    Object get();

    void addListener(Runnable listener, Executor executor);
}

// Stand-in for CameraX's ListenableFuture: always complete; get() throws no checked exception.
package camera;

import java.util.concurrent.Executor;

public interface ListenableFuture {
    Object get();

    void addListener(Runnable listener, Executor executor);
}

// Stand-in for CameraX's ListenableFuture (renamed): here always complete.
package a0;

import java.util.concurrent.Executor;

public interface b {
    Object get();

    void addListener(Runnable listener, Executor executor);
}

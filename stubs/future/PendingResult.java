// Stand-in for the camera library's listenable future: a completable future that runs listeners
// on their executors once it is done.
package future;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class PendingResult<T> extends CompletableFuture<T> {
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}

// Stand-in for the camera library's future propagation: once the future is done, its value or
// failure goes to the callback on the executor.
package app.bridge;

import java.util.concurrent.Executor;

import app.futures.CancelableFuture;
import app.futures.ResultCallback;

public final class SessionWaiter {
    public static void waitFor(boolean direct, CancelableFuture future, ResultCallback callback, Executor executor) {
        future.whenComplete((value, error) -> executor.execute(() -> {
            if (error != null) {
                callback.fail(error);
            } else {
                callback.complete(value);
            }
        }));
    }
}

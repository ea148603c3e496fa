// Stand-in for the camera library's future helpers: an already-done future, and an asynchronous
// transform that runs on the given executor once its input is done.
package app.bridge;

import java.util.concurrent.Executor;

import future.PendingResult;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static PendingResult<Object> immediate(Object value) {
        PendingResult<Object> done = new PendingResult<>();
        done.complete(value);
        return done;
    }

    public static DataSource transform(PendingResult<?> input, AsyncTransform function, Executor executor) {
        DataSource output = new DataSource();
        input.whenComplete((value, error) -> executor.execute(() -> {
            if (error != null) {
                output.completeExceptionally(error);
                return;
            }
            try {
                function.apply(value).whenComplete((result, failure) -> {
                    if (failure != null) {
                        output.completeExceptionally(failure);
                    } else {
                        output.complete(result);
                    }
                });
            } catch (Throwable e) {
                output.completeExceptionally(e);
            }
        }));
        return output;
    }
}

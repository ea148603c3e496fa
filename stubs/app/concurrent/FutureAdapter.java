// Stand-in for the camera library's callback-to-future adapter: the resolver gets the future to
// complete.
package app.concurrent;

import app.future.FutureChain;
import app.task.FrameCallback;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static FutureChain getFuture(FrameCallback resolver) {
        FutureChain future = new FutureChain();
        try {
            resolver.attachCompleter(future);
        } catch (Exception e) {
            future.completeExceptionally(e);
        }
        return future;
    }
}

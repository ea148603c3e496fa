// Compile-only stand-in for the camera library's future transform (issue 7/12 fills it).
package app.bridge;

import app.executor.WorkerPool;
import app.future.FutureChain;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static DataSource transform(FutureChain future, ObjectAdapter function, WorkerPool executor) {
        throw new UnsupportedOperationException("camera provider not joined yet");
    }
}

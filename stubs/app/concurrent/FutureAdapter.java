// Compile-only stand-in for the camera library's future adapter (issue 7/12 fills it).
package app.concurrent;

import app.future.FutureChain;
import app.task.FrameCallback;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static FutureChain getFuture(FrameCallback resolver) {
        throw new UnsupportedOperationException("camera provider not joined yet");
    }
}

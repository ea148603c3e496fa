// Compile-only stand-in for the camera library's provider cache (issue 7/12 fills it).
package app.provider;

import app.future.FutureChain;

public final class CameraCache {
    public static final CameraCache INSTANCE = new CameraCache();
    public final Object lock = new Object();
    public FutureChain cachedFuture;
}

// Stand-in for the camera library's process camera provider: its start future under a lock, and
// the camera instance and context that the start sets.
package app.provider;

import android.content.Context;

import app.camerabase.CameraX;
import app.future.FutureChain;

public final class CameraCache {
    public static final CameraCache INSTANCE = new CameraCache();
    public final Object lock = new Object();
    public FutureChain cachedFuture;
    public CameraX cameraX;
    public Context context;
}

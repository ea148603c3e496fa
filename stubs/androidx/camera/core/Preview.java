// Stand-in for CameraX's Preview use case and its builder.
package androidx.camera.core;

import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.PreviewConfig;

public final class Preview {
    /** Holds the option bundle. */
    public static final class Builder {
        public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();
    }

    public static final Object DEFAULT_SURFACE_PROVIDER_EXECUTOR = "mainThreadExecutor";
    public final PreviewConfig config;
    public Object surfaceProviderExecutor;
    public Object surfaceProvider;

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    /**
     * Only stores the provider here, whereas CameraX also starts streaming frames to it.
     */
    public void setSurfaceProvider(Object provider) {
        surfaceProvider = provider;
    }
}

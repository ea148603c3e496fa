// Stand-in for CameraX's config validation (renamed): nothing to check here.
package androidx.camera.core.impl;

public final class ImageOutputConfig {
    public static void v(Object config) {
        config.getClass();
    }
}

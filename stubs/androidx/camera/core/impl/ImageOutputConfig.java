// Stand-in for CameraX's ImageOutputConfig: its config validation, with nothing to check here.
package androidx.camera.core.impl;

public final class ImageOutputConfig {
    public static void validateConfig(Object config) {
        config.getClass();
    }
}

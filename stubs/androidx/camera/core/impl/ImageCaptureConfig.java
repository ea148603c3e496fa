// Stand-in for CameraX's ImageCaptureConfig (renamed); b is the capture-mode option key.
package androidx.camera.core.impl;

public final class ImageCaptureConfig {
    public static final Object b = "camerax.core.imageCapture.captureMode";
}

// Stand-in for CameraX's ImageCaptureConfig and its capture-mode option key.
package androidx.camera.core.impl;

public final class ImageCaptureConfig {
    public static final Object OPTION_IMAGE_CAPTURE_MODE = "camerax.core.imageCapture.captureMode";
}

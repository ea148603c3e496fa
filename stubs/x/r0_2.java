// Stand-in for CameraX's ImageCaptureConfig (renamed); b is the capture-mode option key.
package x;

public final class r0_2 {
    public static final Object b = "camerax.core.imageCapture.captureMode";
}

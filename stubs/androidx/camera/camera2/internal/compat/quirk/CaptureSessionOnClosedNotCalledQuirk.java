// Stand-in for a CameraX device quirk (identity only).
package androidx.camera.camera2.internal.compat.quirk;

public class CaptureSessionOnClosedNotCalledQuirk extends surface.PreviewSurface {
}

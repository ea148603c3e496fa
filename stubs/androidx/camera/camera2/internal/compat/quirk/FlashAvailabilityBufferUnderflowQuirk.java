// Stand-in for the camera library's quirk class (identity only).
package androidx.camera.camera2.internal.compat.quirk;

public class FlashAvailabilityBufferUnderflowQuirk extends surface.PreviewSurface {
}

// Stand-in for a CameraX device quirk (identity only).
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk extends surface.PreviewSurface {
}

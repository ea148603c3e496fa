// Stand-in for a CameraX device quirk.
package androidx.camera.camera2.internal.compat.quirk;

public class SmallDisplaySizeQuirk extends surface.PreviewSurface {
}

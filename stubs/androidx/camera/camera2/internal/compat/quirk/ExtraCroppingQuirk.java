// Stand-in for a CameraX device quirk.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraCroppingQuirk extends surface.PreviewSurface {
}

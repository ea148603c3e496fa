// Compile-only stand-in for a CameraX device quirk; the issue that owns that code fills its behaviour.
package androidx.camera.camera2.internal.compat.quirk;

public class SmallDisplaySizeQuirk extends surface.PreviewSurface {
}

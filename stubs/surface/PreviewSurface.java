// Compile-only stand-in for a CameraX preview surface (renamed); the issue that owns that code fills its behaviour.
package surface;

public class PreviewSurface {
}

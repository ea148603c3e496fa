// Compile-only stand-in for CameraX zoom (renamed); the issue that owns that code fills its behaviour.
package zoom;

public interface ZoomStrategy {
    float getMaxZoom();

    float getScale();
}

// Stand-in for CameraX zoom (renamed).
package zoom;

public interface ZoomStrategy {
    float getMaxZoom();

    float getScale();
}

// Stand-in for a CameraX preview surface (renamed).
package surface;

public class PreviewSurface {
}

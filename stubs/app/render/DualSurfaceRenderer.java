// Stand-in for the camera library's two-input surface processor.
package app.render;

public class DualSurfaceRenderer extends app.task.SurfaceRenderer {
    public DualGlRenderer glRenderer;
    public android.graphics.SurfaceTexture primaryTexture;
    public android.graphics.SurfaceTexture secondaryTexture;
}

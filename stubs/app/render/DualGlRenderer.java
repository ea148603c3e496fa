// Stand-in for the camera library's two-input GL renderer (no GL here).
package app.render;

public class DualGlRenderer extends app.task.GlRenderer {
    public int primaryTextureId;
    public int secondaryTextureId;
}

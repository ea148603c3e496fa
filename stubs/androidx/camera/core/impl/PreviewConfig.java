// Stand-in for CameraX's PreviewConfig.
package androidx.camera.core.impl;

public final class PreviewConfig {
    public final OptionsBundle options;

    public PreviewConfig(OptionsBundle options) {
        this.options = options;
    }
}

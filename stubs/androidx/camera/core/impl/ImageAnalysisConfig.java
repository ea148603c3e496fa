// Stand-in for CameraX's ImageAnalysisConfig (renamed); b is the backpressure option key.
package androidx.camera.core.impl;

public final class ImageAnalysisConfig {
    public static final Object b = "camerax.core.imageAnalysis.backpressureStrategy";
    public final OptionsBundle options;

    public ImageAnalysisConfig(OptionsBundle options) {
        this.options = options;
    }
}

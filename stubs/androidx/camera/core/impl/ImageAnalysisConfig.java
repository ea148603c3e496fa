// Stand-in for CameraX's ImageAnalysisConfig and its backpressure option key.
package androidx.camera.core.impl;

public final class ImageAnalysisConfig {
    public static final Object OPTION_BACKPRESSURE_STRATEGY = "camerax.core.imageAnalysis.backpressureStrategy";
    public final OptionsBundle options;

    public ImageAnalysisConfig(OptionsBundle options) {
        this.options = options;
    }
}

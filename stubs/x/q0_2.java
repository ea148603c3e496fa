// Stand-in for CameraX's ImageAnalysisConfig (renamed); b is the backpressure option key.
package x;

public final class q0_2 {
    public static final Object b = "camerax.core.imageAnalysis.backpressureStrategy";
    public final e1_2 options;

    public q0_2(e1_2 options) {
        this.options = options;
    }
}

// CameraX analyzer lambdas: kind 11 hands a frame to the scanner screen,
// kind 14 wraps another analyzer.
package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

public final class FrameAnalyzer {
    public final int kind;
    public final Object target;

    public FrameAnalyzer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void analyze(Object frame) {
        if (kind == 14) {
            ((FrameAnalyzer) target).analyze(frame);
        } else {
            ((DocumentScannerCameraActivity) target).analyzeFrame((android.graphics.Bitmap) frame);
        }
    }
}

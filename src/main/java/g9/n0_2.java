// CameraX's renamed analyzer lambdas: kind 11 hands a frame to the scanner screen,
// kind 14 wraps another analyzer.
package g9;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

public final class n0_2 {
    public final int kind;
    public final Object target;

    public n0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void analyze(Object frame) {
        if (kind == 14) {
            ((n0_2) target).analyze(frame);
        } else {
            ((DocumentScannerCameraActivity) target).analyzeFrame((android.graphics.Bitmap) frame);
        }
    }
}

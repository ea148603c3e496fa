// Stand-in for CameraX's use-case builders (renamed): kind 3 ImageCapture, kind 2 ImageAnalysis.
package j0;

public final class e_2 {
    public final int kind;
    public final androidx.camera.core.impl.MutableOptionsBundle b_3 = new androidx.camera.core.impl.MutableOptionsBundle();

    public e_2(int kind) {
        this.kind = kind;
    }

    public androidx.camera.core.ImageCapture b() {
        return new androidx.camera.core.ImageCapture();
    }
}

// Stand-in for CameraX's use-case builders (renamed): kind 3 ImageCapture, kind 2 ImageAnalysis.
package j0;

public final class e_2 {
    public final int kind;
    public final x.a1_2 b_3 = new x.a1_2();

    public e_2(int kind) {
        this.kind = kind;
    }

    public v.k0_2 b() {
        return new v.k0_2();
    }
}

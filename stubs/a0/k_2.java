// Stand-in for CameraX's Preview.Builder (renamed): holds the option bundle.
package a0;

public final class k_2 {
    public final x.a1_2 b_3 = new x.a1_2();
}

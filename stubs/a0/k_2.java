// Stand-in for CameraX's Preview.Builder (renamed): holds the option bundle.
package a0;

public final class k_2 {
    public final androidx.camera.core.impl.MutableOptionsBundle b_3 = new androidx.camera.core.impl.MutableOptionsBundle();
}

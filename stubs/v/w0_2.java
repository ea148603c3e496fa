// Stand-in for CameraX's Preview use case (renamed).
package v;

public final class w0_2 {
    public static final Object w = "mainThreadExecutor";
    public final androidx.camera.core.impl.PreviewConfig config;
    public Object p;
    public Object surfaceProvider;

    public w0_2(androidx.camera.core.impl.PreviewConfig config) {
        this.config = config;
    }

    public void C(Object provider) {
        surfaceProvider = provider;
    }
}

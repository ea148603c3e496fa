// Stand-in for CameraX's Preview use case (renamed).
package androidx.camera.core;

public final class Preview {
    public static final Object w = "mainThreadExecutor";
    public final androidx.camera.core.impl.PreviewConfig config;
    public Object p;
    public Object surfaceProvider;

    public Preview(androidx.camera.core.impl.PreviewConfig config) {
        this.config = config;
    }

    public void C(Object provider) {
        surfaceProvider = provider;
    }
}

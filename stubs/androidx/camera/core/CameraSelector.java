// Stand-in for CameraX's CameraSelector: the default front and back lenses.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(true);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(false);
    public final boolean front;

    private CameraSelector(boolean front) {
        this.front = front;
    }
}

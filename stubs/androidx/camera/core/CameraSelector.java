// Stand-in for CameraX's CameraSelector (renamed): b the front lens, c the back lens.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector b = new CameraSelector(true);
    public static final CameraSelector c = new CameraSelector(false);
    public final boolean front;

    private CameraSelector(boolean front) {
        this.front = front;
    }
}

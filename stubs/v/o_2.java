// Stand-in for CameraX's CameraSelector (renamed): b the front lens, c the back lens.
package v;

public final class o_2 {
    public static final o_2 b = new o_2(true);
    public static final o_2 c = new o_2(false);
    public final boolean front;

    private o_2(boolean front) {
        this.front = front;
    }
}

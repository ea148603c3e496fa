// Stand-in for CameraX's config validation (renamed): nothing to check here.
package x;

public final class u0_2 {
    public static void v(Object config) {
        config.getClass();
    }
}

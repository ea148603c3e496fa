// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.gl;

public final class EglHelper {
    public static void checkGlThread(Thread glThread) {
    }

    public static void checkInitState(java.util.concurrent.atomic.AtomicBoolean initialized, boolean expected) {
    }
}

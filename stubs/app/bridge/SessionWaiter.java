// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.bridge;

public final class SessionWaiter {
    public static void waitFor(boolean direct, app.futures.CancelableFuture future, app.futures.ResultCallback callback, Object executor) {
    }
}

// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.threads;

public final class ExecutorProvider {
    public static java.util.concurrent.Executor direct() {
        return Runnable::run;
    }
}

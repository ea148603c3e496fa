// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.threads;

public final class ExecutorProvider {
    public static java.util.concurrent.Executor direct() {
        return Runnable::run;
    }
}

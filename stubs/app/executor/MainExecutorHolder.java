// Stand-in for the holder of the camera library's main-thread executor.
package app.executor;

public final class MainExecutorHolder {
    public static volatile TaskExecutor instance;
}

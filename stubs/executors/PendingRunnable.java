// Compile-only stand-in for a CameraX executor task (renamed); the issue that owns that code fills its behaviour.
package executors;

public class PendingRunnable implements Runnable {
    @Override
    public void run() {
    }
}

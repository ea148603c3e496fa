// Stand-in for the camera library's task that waits for a future (renamed): runs its action.
package executors;

public class PendingRunnable implements Runnable {
    private final Runnable action;

    public PendingRunnable(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}

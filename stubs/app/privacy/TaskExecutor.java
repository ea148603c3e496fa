// Stand-in for the bundled map-search SDK's background executor (renamed): one worker thread.
package app.privacy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executor.submit(task);
    }
}

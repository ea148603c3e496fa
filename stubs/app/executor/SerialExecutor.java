// Stand-in for the camera library's sequential executor: one background thread, tasks in order.
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutor implements Executor {
    public static volatile SerialExecutor instance;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public SerialExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}

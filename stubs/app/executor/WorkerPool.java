// Stand-in for the camera library's direct executor: runs each task on the calling thread.
package app.executor;

import java.util.concurrent.Executor;

public final class WorkerPool implements Executor {
    public static volatile WorkerPool instance;

    public WorkerPool(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

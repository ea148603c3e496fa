// Stand-in for the camera library's scheduled background executor.
package app.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ScheduledExecutor extends ScheduledThreadPoolExecutor {
    public static volatile ScheduledExecutor instance;

    public ScheduledExecutor() {
        super(1);
    }
}

// Stand-in for the ads SDK's background executor (renamed).
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final Executor DEFAULT = Executors.newSingleThreadExecutor();
}

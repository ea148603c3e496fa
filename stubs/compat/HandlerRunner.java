// Stand-in for the camera library's handler executor under the name the session code uses
// (renamed): the same executor as app.executor.TaskExecutor.
package compat;

import android.os.Handler;

public class HandlerRunner extends app.executor.TaskExecutor {
    public HandlerRunner(Handler handler) {
        super(handler);
    }
}

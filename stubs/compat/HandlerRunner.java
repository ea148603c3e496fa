// Stand-in for the camera library's handler executor wrapper (renamed).
package compat;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerRunner implements Executor {
    public final Handler handler;

    public HandlerRunner(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

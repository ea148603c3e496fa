/*
 * Runnable whose action code chooses between hiding the activity's splash (0) and, for any other
 * code, telling the platform channel that the launcher opened.
 */
package app.scan;

import com.dorvavel.shadow_location.MainActivity;

import java.util.Collections;

public final class LauncherTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public LauncherTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                mainActivity.setSplashVisible(false);
                return;
            default:
                // If the channel is null nothing is sent. The result callback is null, so any
                // reply is ignored.
                app.platform.PlatformChannel channel = mainActivity.methodChannel;
                if (channel != null) {
                    channel.invokeMethod("launcherOpened", Collections.singletonMap("source", "launcher"), null);
                    return;
                }
                return;
        }
    }
}

// Stand-in for the BlackBox virtual-app engine (a host program that cannot be had here).
// Declared with its callers' members; the launch-overlay issue gives it behaviour.
package top.niunaijun.blackbox;

import android.app.Activity;

public class BlackBoxCore {
    public interface LogSendListener {
    }

    public static void e(LogSendListener listener, Exception error) {
    }

    public void requestAllFilesAccess(Activity activity) {
    }
}

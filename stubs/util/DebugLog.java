// Stand-in for the camera library's logger (renamed).
package util;

import android.util.Log;

public final class DebugLog {
    public static void debug(String tag, String message) {
        // CameraX checks log levels first; this logs unconditionally.
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}

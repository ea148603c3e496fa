// Stand-in for the payment and camera libraries' log and storage helpers (values live in the same
// SharedPreferences file as app.logging.Logger's).
package app.log;

import android.content.Context;
import android.util.Log;

import request.RequestContext;

public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void logError(Throwable e) {
        Log.w("sdk", e);
    }

    public static void saveString(Context context, RequestContext requestContext, String key, String value) {
        app.logging.Logger.writeValue(context, requestContext, key, value);
    }
}

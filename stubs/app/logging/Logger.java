// Stand-in for the payment SDK's log and storage helpers: values live in SharedPreferences.
package app.logging;

import android.content.Context;
import android.util.Log;

public final class Logger {
    public static final String PREFS = "sdk_store";

    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(Throwable e) {
        Log.w("sdk", e);
    }

    public static String readValue(Context context, Object requestContext, String key, String fallback) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, fallback);
    }

    public static void writeValue(Context context, Object requestContext, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

// Stand-in for the ads SDK's logger.
package app.ads;

import android.util.Log;

public final class AdsLogger {
    private AdsLogger() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void logError(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}

// Stand-in for the ads SDK's logger.
package app.ads;

import android.util.Log;

public final class AdsLogger {
    private AdsLogger() {
    }

    public static void logError(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}

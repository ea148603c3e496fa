// Stand-in for the ads SDK's logger (renamed).
package common;

import android.util.Log;

public final class AdLog {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

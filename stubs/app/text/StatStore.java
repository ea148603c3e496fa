// Stand-in for the payment and consent SDKs' local stores (SharedPreferences).
package app.text;

import android.content.Context;

import app.logging.Logger;

public final class StatStore {
    private StatStore() {
    }

    public static void saveConsent(Context context, String key, String value) {
        Logger.writeValue(context, null, key, value);
    }

    /** Remembers the last submitted stat. */
    public static void recordStat(Context context, String stat) {
        Logger.writeValue(context, null, "last_stat", stat);
    }
}

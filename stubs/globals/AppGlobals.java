// Stand-in for the ads SDK's renamed global holder: settings and an error reporter that logs.
package globals;

import android.util.Log;

import settings.SdkSettings;

public final class AppGlobals {
    public static final AppGlobals INSTANCE = new AppGlobals();
    public final SdkSettings settings = new SdkSettings();
    public final Reporter reporter = new Reporter();

    public static final class Reporter {
        public void report(String where, Throwable error) {
            Log.e("Ads", where, error);
        }
    }
}

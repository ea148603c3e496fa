// Stand-in for the bundled map-search SDK's log helper (renamed); report is PrivacyConfig.logError.
package app.privacy;

public final class LogUtils {
    public static ErrorReporter crashMonitor;

    private LogUtils() {
    }

    public static void report(String tag, String method, Throwable error) {
        PrivacyConfig.logError(tag, method, error);
    }
}

// Stand-in for the map search SDK's privacy gate and error log (renamed). The user's answers to
// the privacy dialog are kept here; the check passes (code 1) only once both were given.
package search;

import android.content.Context;
import android.util.Log;

public final class SearchSupport {
    public static volatile boolean privacyShown;
    public static volatile boolean privacyAgreed;

    public static final class PrivacyResult {
        public final int code;
        public final String message;

        PrivacyResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static PrivacyResult checkPrivacy(Context context, PrivacyOptions options) {
        if (!privacyShown) {
            return new PrivacyResult(555570, "隐私合规校验失败，请确认已展示隐私政策");
        }
        return privacyAgreed ? new PrivacyResult(1, "") : new PrivacyResult(555570, "隐私合规校验失败，请确认已同意隐私政策");
    }

    public static void logError(String tag, String method, Throwable error) {
        Log.e(tag, method, error);
    }
}

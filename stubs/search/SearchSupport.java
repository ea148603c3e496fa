// Stand-in for the map search SDK's privacy gate and error log under the names the reverse-geocode
// and input-tips code uses (renamed): both are PrivacyConfig's.
package search;

import android.content.Context;

import app.privacy.PrivacyCheckResult;
import app.privacy.PrivacyConfig;
import searchsdk.SdkDescriptor;

public final class SearchSupport {
    private SearchSupport() {
    }

    public static PrivacyCheckResult checkPrivacy(Context context, PrivacyOptions options) {
        return PrivacyConfig.checkPrivacy(context, SdkDescriptor.create(options.fromWebView));
    }

    public static void logError(String tag, String method, Throwable error) {
        PrivacyConfig.logError(tag, method, error);
    }
}

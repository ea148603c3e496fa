// Stand-in for the bundled map-search SDK's descriptor of itself for the privacy gate (renamed).
package searchsdk;

import app.privacy.PrivacyRequest;

public final class SdkDescriptor {
    public static final String VERSION = "9.7.0";

    private SdkDescriptor() {
    }

    public static PrivacyRequest create(boolean flag) {
        return new PrivacyRequest("sea", VERSION);
    }
}

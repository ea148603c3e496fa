// Stand-in for the bundled map-search SDK's privacy-gate status with its message (renamed).
package app.privacy;

import searchsdk.PrivacyStatus;

public class PrivacyCheckResult extends PrivacyStatus {
    private static final String[] MESSAGES = {"success", "privacy notice shown: unknown",
            "privacy notice not shown", "privacy content included: unknown", "privacy content not included",
            "privacy agreement: unknown", "privacy not agreed", "no api key", "null argument"};
    public final int status;
    public final PrivacyRequest request;

    public PrivacyCheckResult(int status, PrivacyRequest request) {
        this.status = status;
        this.code = status;
        this.request = request;
        this.message = MESSAGES[status - 1];
    }
}

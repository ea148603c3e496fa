// Stand-in for the bundled map-search SDK's privacy status-to-code table (renamed); one table with
// util.PrivacyCodes.resultCode.
package diagnostics;

import util.PrivacyCodes;

public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static int fromStatus(int status) {
        return PrivacyCodes.resultCode(status);
    }
}

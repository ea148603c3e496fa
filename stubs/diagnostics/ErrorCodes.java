// Stand-in for the bundled map-search SDK's privacy status-to-code table (renamed); one table with
// util.ComposeHelpers.resultCode.
package diagnostics;

import util.ComposeHelpers;

public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static int fromStatus(int status) {
        return ComposeHelpers.resultCode(status);
    }
}

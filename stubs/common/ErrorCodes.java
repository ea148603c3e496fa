// Stand-in for the map search SDK's error-code table (renamed): a privacy status to an error code.
package common;

public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static int map(int status) {
        return util.ComposeHelpers.resultCode(status);
    }
}

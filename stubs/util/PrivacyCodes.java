// Stand-in for renamed helpers of the bundled map-search SDK: the privacy-state and privacy-check codes.
package util;

public final class PrivacyCodes {
    private static final int[] RESULT_CODES = {0, 555570, 555571, 555572, 555573, 555574, 555575, 10001, 20001};

    private PrivacyCodes() {
    }

    /** State 1 (unknown) is stored as -1, 2 (no) as 0, 3 (yes) as 1; the inverse of the loader. */
    public static int infoStateCode(int state) {
        return state - 2;
    }

    public static int showStateCode(int state) {
        return state - 2;
    }

    public static int agreeStateCode(int state) {
        return state - 2;
    }

    /** The error code of a privacy-check status (1 ok .. 9 null argument). */
    public static int resultCode(int status) {
        return status >= 1 && status <= 9 ? RESULT_CODES[status - 1] : 1900;
    }
}

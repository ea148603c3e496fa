// Stand-in for the bundled map-search SDK's Base64 helper (renamed).
package app.privacy;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

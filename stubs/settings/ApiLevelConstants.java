// Stand-in for the ads SDK's renamed API-level constant.
package settings;

import android.os.Build;

public final class ApiLevelConstants {
    public static final int level = Build.VERSION.SDK_INT;

    private ApiLevelConstants() {
    }
}

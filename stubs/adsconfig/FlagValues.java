// Stand-in for the ads SDK's flag values (renamed): webview signal collection is on (ul.eb) and
// its initialisation is retried at most three times (ul.fb).
package adsconfig;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.internal.ads.ul;

public class FlagValues {
    public static final FlagValues instance = new FlagValues();
    public final Map<Object, Object> flags = new HashMap<>();

    FlagValues() {
        flags.put(ul.eb, Boolean.TRUE);
        flags.put(ul.fb, 3);
    }
}

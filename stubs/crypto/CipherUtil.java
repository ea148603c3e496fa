// Stand-in for the ads SDK's event ping (renamed): there is no ads service here, so the event and
// its parameters go to the log.
package crypto;

import android.util.Log;
import android.util.Pair;

public class CipherUtil {
    public static void logEvent(Object context, String event, Pair[] params) {
        StringBuilder text = new StringBuilder(event);
        for (Pair param : params) {
            text.append(' ').append(param.first).append('=').append(param.second);
        }
        Log.i("Ads", text.toString());
    }
}

// Stand-in for the bundled map-search SDK's crash monitor (renamed): it logs what it is given.
package app.privacy;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class ErrorReporter {
    public static Set filters = new HashSet();

    public void reportError(Throwable error, int level, String tag, String method) {
        Log.e(tag, method, error);
    }
}

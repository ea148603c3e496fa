// Stand-in for the map search SDK's context check (renamed).
package search;

import android.content.Context;

import errors.SearchException;

public final class SearchGuard {
    public static void checkContext(Context context) throws SearchException {
        if (context == null) {
            throw new SearchException("无效的参数 - IllegalArgumentException");
        }
    }
}

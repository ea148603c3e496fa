// Stand-in for the bundled map-search SDK's argument check (renamed).
package searchsdk;

import android.content.Context;

import errors.SearchException;

public final class ContextValidator {
    private ContextValidator() {
    }

    public static void check(Context context) throws SearchException {
        if (context == null) throw new SearchException("\u65e0\u6548\u7684\u53c2\u6570 - IllegalArgumentException");
    }
}

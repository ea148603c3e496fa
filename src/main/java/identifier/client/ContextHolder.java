/*
 * Wraps one Context; IdentifierClient stores the application context here once, and that
 * assignment marks its worker setup as done.
 */
package identifier.client;

import android.content.Context;

/**
 * 持有 Context 的简单容器。
 */
public final class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public ContextHolder() {
    }
}

// Stand-in for the payment SDK's error statistics: the error goes to the log.
package app.text;

import android.util.Log;

import app.tracing.LogContext;

public final class QuickActions {
    private QuickActions() {
    }

    public static void recordError(LogContext context, String category, String event, Throwable e) {
        Log.w(category, event, e);
    }
}

// Stand-in for the payment SDK's error statistics: the error goes to the log.
package app.text;

import android.util.Log;

import request.RequestContext;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(RequestContext context, String category, String event, Throwable e) {
        Log.w(category, event, e);
    }
}

// Stand-in for the payment SDK's event statistics: the event goes to the log.
package app.text;

import android.util.Log;

import request.RequestContext;

public final class EventLog {
    private EventLog() {
    }

    public static void record(RequestContext context, String category, String event, String detail) {
        Log.w(category, event + ": " + detail);
    }
}

// Stand-in for the payment SDK's stat sender: no stat server here, so the stat is queued in
// SharedPreferences under its kind; the queued text is the result.
package app.sinkimpl;

import android.content.Context;

import app.logging.Logger;
import app.sink.PrefsWriter;

public final class PrefsWriterImpl extends PrefsWriter {
    private final int kind;

    public PrefsWriterImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public Object write(Object requestContext, Context context, String data) {
        Logger.writeValue(context, requestContext, "stat_queue_" + kind, data);
        return data;
    }
}

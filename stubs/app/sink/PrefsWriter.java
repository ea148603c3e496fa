// Stand-in for the payment SDK's stat sender type.
package app.sink;

import android.content.Context;

public abstract class PrefsWriter {
    public abstract Object write(Object requestContext, Context context, String data);
}

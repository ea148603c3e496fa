// Stand-in for a library's shared manager bound to the application context.
package app.privacy;

import android.content.Context;

public final class SharedContext {
    public Context context;
}

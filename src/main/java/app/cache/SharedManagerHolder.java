/*
 * Lazily creates one SharedContext bound to an application context, keeps it in the shared
 * instance, and returns that same object on every later call.
 */
package app.cache;

import android.content.Context;

import app.privacy.SharedContext;

// Lazily created singleton holding the shared context bound to the application context.
public final class SharedManagerHolder {

    public static final SharedManagerHolder instance = new SharedManagerHolder();
    public SharedContext manager = null;

    public SharedManagerHolder() {}

    public static SharedContext getManager(Context context) {
        // Locking on instance makes the null check and creation one step, so concurrent first
        // calls create only one SharedContext; later calls ignore their context argument.
        synchronized (instance) {
            if (instance.manager == null) {
                Context appCtx = (context.getApplicationContext() != null)
                        ? context.getApplicationContext()
                        : context;
                SharedContext created = new SharedContext();
                created.context = appCtx;
                instance.manager = created;
            }
            return instance.manager;
        }
    }
}

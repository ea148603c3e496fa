/*
 * Watches a content URI and, on any change, reruns IdentifierClient.queryIdentifier with its
 * stored type. It does so only when a client is attached; otherwise it logs an error. Both fields
 * are public and set after construction, and type defaults to 0.
 */
package identifier.client;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public final class IdentifierObserver extends ContentObserver {
    public IdentifierClient client;
    public int type;

    public IdentifierObserver(Handler handler) {
        super(handler);
    }

    /**
     * Runs on the constructor's Handler thread, which then blocks up to 2000 ms inside
     * queryIdentifier.
     */
    @Override
    public final void onChange(boolean selfChange) {
        IdentifierClient client = this.client;
        if (client != null) {
            IdentifierClient.queryIdentifier(this.type);
            return;
        }
        Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
    }
}

// Stand-in for the device-identifier SDK's worker handler (renamed). Kind 1 answers message 11: it
// reads the identifier of the asked type from the vendor's identifier provider and hands it to the
// waiting IdentifierClient.queryIdentifier.
package app.privacy;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import identifier.client.IdentifierClient;

public class ClientHandler extends Handler {
    public static final String URI = "content://com.vivo.vms.IdProvider/IdentifierId/";
    public final int kind;

    public ClientHandler(Looper looper, int kind, boolean async) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        if (kind != 1 || message.what != 11) return;
        Bundle data = message.getData();
        int type = data.getInt("type");
        String appId = data.getString("appid");
        String name = type == 0 ? "OAID" : type == 1 ? "VAID_" + appId : type == 2 ? "AAID_" + appId : "OAIDSTATUS";
        String value = null;
        try (Cursor cursor = IdentifierClient.holder.context.getContentResolver()
                .query(Uri.parse(URI + name), null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) value = cursor.getString(cursor.getColumnIndex("value"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (IdentifierClient.lock) {
            IdentifierClient.pendingId = value;
            IdentifierClient.lock.notify();
        }
    }
}

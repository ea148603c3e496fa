// Stand-in for the Play-services app-set service proxy (renamed): the remote binder it calls.
package appset;

import android.os.IBinder;

public class AppSetService {
    public IBinder remote;

    public AppSetService(IBinder remote) {
        this.remote = remote;
    }
}

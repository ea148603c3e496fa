// Stand-in for the Play services service proxy (renamed).
package gmsclient;

import android.os.IBinder;

public class ServiceProxy extends com.google.android.gms.internal.ads.rh {
    public ServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}

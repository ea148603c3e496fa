// Stand-in for the Play services binder proxy base (renamed): the remote binder and its interface token.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class rh {
    public final IBinder b;
    public final String c;

    public rh(IBinder binder, String descriptor) {
        this.b = binder;
        this.c = descriptor;
    }
}

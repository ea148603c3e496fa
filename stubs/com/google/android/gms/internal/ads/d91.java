// Stand-in for the ads SDK (renamed).
package com.google.android.gms.internal.ads;

public interface d91 {
    void u_3(Object result);

    void w(Throwable error);
}

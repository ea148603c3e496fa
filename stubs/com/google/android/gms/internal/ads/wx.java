// Stand-in for the ads SDK (renamed); no ads service here, so a listener handed to it is not called.
package com.google.android.gms.internal.ads;

public class wx {
    public void b(lb listener) {
    }
}

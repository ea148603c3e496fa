// Stand-in for the ads SDK (renamed).
package com.google.android.gms.internal.ads;

public interface kb {
    void e(lb listener);
}

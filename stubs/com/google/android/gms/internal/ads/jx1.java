// Stand-in for an ads SDK constants class (renamed).
package com.google.android.gms.internal.ads;

public final class jx1 {
    public static int Q;
}

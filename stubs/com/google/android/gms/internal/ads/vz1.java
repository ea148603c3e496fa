// Stand-in for an ads SDK enum (renamed).
package com.google.android.gms.internal.ads;

public final class vz1 {
    public static final vz1 d = new vz1();
}

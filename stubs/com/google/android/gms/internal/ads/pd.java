// Stand-in for an ads SDK enum's value verifier (renamed).
package com.google.android.gms.internal.ads;

public final class pd {
    public static final Object x = new pd();
}

// Stand-in for the ads SDK's header entry (renamed): a name and a value.
package com.google.android.gms.internal.ads;

public class ky1 {
    public final String a;
    public final String b;

    public ky1(String a, String b) {
        this.a = a;
        this.b = b;
    }
}

// Stand-in for a renamed ads SDK ad-loader holder.
package com.google.android.gms.internal.ads;

public class y00 {
    public final q00 a;
    public final mj b;
    public final boolean c;
    public final ai0 d;

    public y00(q00 a, mj b, boolean c, ai0 d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}

// Stand-in for protobuf-lite's default-instance based parser (renamed).
package com.google.android.gms.internal.ads;

public final class pn1 implements ro1 {
    public final qn1 defaultInstance;

    public pn1(qn1 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

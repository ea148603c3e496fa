// Stand-in for a protobuf-lite message builder (renamed) over its default instance.
package com.google.android.gms.internal.ads;

public final class rk {
    public final qn1 defaultInstance;

    public rk(qn1 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

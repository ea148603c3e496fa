// Stand-in for protobuf-lite's raw message info (renamed): the default instance, field layout
// string and field objects.
package com.google.android.gms.internal.ads;

public final class vo1 {
    public final qn1 defaultInstance;
    public final String info;
    public final Object[] objects;

    public vo1(qn1 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

// Stand-in for an ads SDK flag group (renamed).
package com.google.android.gms.internal.ads;

public class vm {
    public static final vm j = new vm(Boolean.FALSE);
    public volatile Object value;

    public vm(Object value) {
        this.value = value;
    }

    public Object r() {
        return value;
    }
}

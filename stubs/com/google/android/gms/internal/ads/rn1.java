// Stand-in for protobuf-lite's empty repeated field (renamed).
package com.google.android.gms.internal.ads;

public final class rn1 extends java.util.AbstractList<Object> implements un1 {
    public static final rn1 g = new rn1();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public int size() {
        return 0;
    }
}

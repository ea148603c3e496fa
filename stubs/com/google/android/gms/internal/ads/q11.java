// Stand-in for the ads SDK's list supplier (renamed): a new list of the expected size.
package com.google.android.gms.internal.ads;

public final class q11 {
    public static Object a(int expectedSize) {
        return new java.util.ArrayList<>(expectedSize);
    }
}

// Stand-in for an ads SDK entry (renamed) with its value (c).
package com.google.android.gms.internal.ads;

public class oi {
    public Object c;
}

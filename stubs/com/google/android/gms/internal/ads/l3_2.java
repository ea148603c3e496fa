// Stand-in for the ads SDK's font callback (renamed): keeps the font once it is ready.
package com.google.android.gms.internal.ads;

public class l3_2 {
    public android.graphics.Typeface typeface;

    public void b(android.graphics.Typeface typeface) {
        this.typeface = typeface;
    }
}

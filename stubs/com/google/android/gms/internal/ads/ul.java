// Stand-in for the ads SDK's flag table (renamed): flags and the one-time flag initialisation.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class ul {
    public static final Object eb = "eb";
    public static final Object fb = "fb";
    public static final ql Cc = new ql("gads:ad_loader:background_load", Boolean.FALSE);
    public static volatile Context context;

    public static void a(Context c) {
        if (context == null) {
            context = c.getApplicationContext();
        }
    }
}

// Stand-in for the ads SDK's crash reporter: reports go to the log.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class qu {
    private static final qu INSTANCE = new qu();

    public static qu b(Context context) {
        return INSTANCE;
    }

    public void a(String where, Throwable e) {
        Log.e("Ads", where, e);
    }
}

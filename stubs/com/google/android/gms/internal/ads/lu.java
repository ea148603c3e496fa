// Stand-in for the ads SDK's ad loader (renamed). No ad service is reachable here, so a load
// reports no fill.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adcallback.LoadCallback;

public class lu {
    public final Context context;
    public final Object requestData;

    public lu(Context context, int kind, Object requestData) {
        this.context = context;
        this.requestData = requestData;
    }

    public void L(LoadCallback callback) {
        callback.onFailed("No fill.");
    }
}

// Stand-in for the ads SDK's background load task (renamed): loads on the executor's thread.
package tasks;

import android.content.Context;

import adcallback.LoadCallback;
import adrequest.LoadRequest;

public final class IndexedRunnable implements Runnable {
    private final Context context;
    private final LoadRequest request;
    private final LoadCallback callback;

    public IndexedRunnable(Context context, LoadRequest request, LoadCallback callback, int kind) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new com.google.android.gms.internal.ads.lu(context, 0, request.requestData).L(callback);
    }
}

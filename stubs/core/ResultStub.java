// Stand-in for the app-set service's reply binder: it holds the task it completes.
package core;

import android.os.Binder;

import tasks.CompletionSource;

public class ResultStub extends Binder {
    public final CompletionSource source;

    public ResultStub(CompletionSource source) {
        this.source = source;
    }
}

// Stand-in for the camera library's future completer: completes or fails its future.
package app.futures;

public class ResultCallback {
    public CancelableFuture future;
    public ResultSink sink;
    public Object tag;

    public void complete(Object value) {
        if (future != null) {
            future.complete(value);
        }
    }

    public void fail(Throwable error) {
        if (future != null) {
            future.completeExceptionally(error);
        }
    }
}

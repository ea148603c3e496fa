// Stand-in for the camera library's completer-backed future.
package app.futures;

public class CancelableFuture extends future.PendingResult<Object> {
    public final ResultCallback completer;

    public CancelableFuture(ResultCallback completer) {
        this.completer = completer;
    }

    public void fail(Exception error) {
        completeExceptionally(error);
    }
}

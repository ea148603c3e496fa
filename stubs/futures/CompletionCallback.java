// Stand-in for a future callback (renamed).
package futures;

public interface CompletionCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}

// Compile-only stand-in for a future callback (renamed); the issue that owns that code fills its behaviour.
package futures;

public interface CompletionCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}

// Stand-in for the camera library's future callback.
package app.bridge;

public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}

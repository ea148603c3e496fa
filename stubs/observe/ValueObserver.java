// Stand-in for the camera library's observable's observer (renamed).
package observe;

public interface ValueObserver {
    void forward(Object value);

    void onError(Throwable error);
}

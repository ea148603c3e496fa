// Stand-in for the camera library's asynchronous transform function (value to future).
package app.bridge;

public interface AsyncTransform {
    future.PendingResult<?> apply(Object value);
}

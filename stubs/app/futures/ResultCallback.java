// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.futures;

public class ResultCallback {
    public CancelableFuture future;
    public ResultSink sink;
    public Object tag;

    public void complete(Object value) {
    }
}

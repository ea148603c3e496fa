// Compile-only stand-in for a CameraX future completer (renamed); the issue that owns that code fills its behaviour.
package completion;

public class ResultCallback {
    public void set(Object value) {
    }

    public void setException(Throwable error) {
    }
}

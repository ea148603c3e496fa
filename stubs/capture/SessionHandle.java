// Compile-only stand-in for a CameraX capture session (renamed); the issue that owns that code fills its behaviour.
package capture;

public class SessionHandle {
    public void close() {
    }
}

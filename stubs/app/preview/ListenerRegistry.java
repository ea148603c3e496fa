// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.preview;

public class ListenerRegistry {
    public java.util.HashSet listeners = new java.util.HashSet();
    public android.util.ArrayMap executors = new android.util.ArrayMap();
}

// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.preview;

public class ListenerRegistry {
    public java.util.HashSet listeners = new java.util.HashSet();
    public android.util.ArrayMap executors = new android.util.ArrayMap();
}

// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.platform;

public class PreviewHolder {
    public Object owner;
}

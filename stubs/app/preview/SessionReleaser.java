// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.preview;

public interface SessionReleaser {
    void release();
}

// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.preview;

public class SessionState {
    public app.core.PreviewFrameRequest activeRequest;
    public android.util.Size activeSize;
    public SessionReleaser releaser;
}

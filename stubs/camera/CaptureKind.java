// Stand-in for the camera library's capture types (renamed).
package camera;

public enum CaptureKind {
    PREVIEW
}

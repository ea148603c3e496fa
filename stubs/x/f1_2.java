// Stand-in for CameraX's PreviewConfig (renamed).
package x;

public final class f1_2 {
    public final e1_2 options;

    public f1_2(e1_2 options) {
        this.options = options;
    }
}

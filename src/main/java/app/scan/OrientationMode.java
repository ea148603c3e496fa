package app.scan;

/** Output orientation of captured photos, cycled AUTO → PORTRAIT → LANDSCAPE. */
public enum OrientationMode {
    AUTO("自动"),
    PORTRAIT("竖向"),
    LANDSCAPE("横向");

    public final String label;

    OrientationMode(String label) {
        this.label = label;
    }
}

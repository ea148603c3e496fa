package app.scan;

/**
 * The kind of document being scanned: its label and the guide frame shown before edges are found.
 */
public enum ScanMode {
    DOCUMENT("文档", new FrameSpec(0.08f, 0.14f, 0.92f, 0.80f)),
    ID_CARD("证件", new FrameSpec(0.10f, 0.32f, 0.90f, 0.62f));

    public final String label;
    public final FrameSpec frame;

    ScanMode(String label, FrameSpec frame) {
        this.label = label;
        this.frame = frame;
    }
}

package app.scan;

/** An export choice: its name, and whether it writes a PDF and/or JPEG images. */
public final class ExportOptions {
    public final String name;
    public final boolean pdf;
    public final boolean images;

    public ExportOptions(String name, boolean pdf, boolean images) {
        this.name = name;
        this.pdf = pdf;
        this.images = images;
    }
}

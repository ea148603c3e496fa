package app.scan;

import java.io.File;
import java.util.List;

/**
 * A finished conversion waiting in its own preview folder until the user confirms or discards it.
 * originalFile is set only when the original is to be kept.
 */
public final class ConversionPreview {
    public final String kind;
    public final String sourceName;
    public final List files;
    public final File originalFile;
    public final boolean keepOriginal;
    public final boolean highQuality;
    public final int cost;

    public ConversionPreview(String kind, String sourceName, List files, File originalFile, boolean keepOriginal, boolean highQuality, int cost) {
        this.kind = kind;
        this.sourceName = sourceName;
        this.files = files;
        this.originalFile = originalFile;
        this.keepOriginal = keepOriginal;
        this.highQuality = highQuality;
        this.cost = cost;
    }
}

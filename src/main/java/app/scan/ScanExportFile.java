package app.scan;

import java.io.File;

/** One exported file and its format name (PDF, JPG, Word, Excel). */
public final class ScanExportFile {
    public final File file;
    public final String format;

    public ScanExportFile(File file, String format) {
        this.file = file;
        this.format = format;
    }
}

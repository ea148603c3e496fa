package app.scan;

import java.util.ArrayList;
import java.util.List;

/** What an export wrote: the files, their format names and the number of pages. */
public final class ScanExportResult {
    public final ArrayList files;
    public final List fileNames;
    public final int pageCount;

    public ScanExportResult(ArrayList files, List fileNames, int pageCount) {
        this.files = files;
        this.fileNames = fileNames;
        this.pageCount = pageCount;
    }
}

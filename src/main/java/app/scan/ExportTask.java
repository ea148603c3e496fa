package app.scan;

import java.util.ArrayList;
import java.util.Arrays;

import app.media.DocumentScannerAction;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.jvm.functions.Function0;

/** On the main thread: a Word (kind 0) or Excel (kind 1) file is done and goes back to the caller. */
public final class ExportTask implements Function0 {
    public final DocumentScannerCameraActivity activity;
    public final ScanExportFile file;
    public final int kind;

    public ExportTask(DocumentScannerCameraActivity activity, ScanExportFile file, int kind) {
        this.activity = activity;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        activity.resetWithMessage(null);
        ArrayList files = new ArrayList(Arrays.asList(file));
        ScanExportResult result = new ScanExportResult(files, Arrays.asList(file.format), activity.pages.size());
        return new DocumentScannerAction(activity, 8, result).invoke();
    }
}

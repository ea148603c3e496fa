/*
 * Runs a scan export in two stages, with the mode field choosing which stage invoke performs. The
 * constructor taking the options before the list makes mode 0: it closes the popup and, if
 * allowed, shows a progress state and hands a mode-1 task to runTask. The mode-1 stage calls
 * exportScans, turns any throwable into a Result failure and posts either a success action or an
 * error message task through runWhenReady.
 */
package app.scan;

import app.media.DocumentScannerAction;
import common.EmptyAction;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;

import app.result.ResultUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExportChoiceTask implements Function0 {
    public final int mode;
    public final DocumentScannerCameraActivity activity;
    public final ArrayList pages;
    public final ExportOptions info;

    public ExportChoiceTask(DocumentScannerCameraActivity documentScannerCameraActivity, ExportOptions exportOptions, ArrayList arrayList) {
        this.mode = 0;
        this.activity = documentScannerCameraActivity;
        this.info = exportOptions;
        this.pages = arrayList;
    }

    @Override
    public final Object invoke() {
        Object obj;
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        ExportOptions exportOptions = this.info;
        ArrayList arrayList = this.pages;
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = DocumentScannerCameraActivity.COLOR_WHITE;
                documentScannerCameraActivity.dismissPopup();
                // The export starts only when the activity is not busy and both its own page list
                // and the chosen pages are non-empty; otherwise only the popup dismissal takes
                // effect.
                if (!documentScannerCameraActivity.busy && !documentScannerCameraActivity.pages.isEmpty() && !arrayList.isEmpty()) {
                    String message = "正在导出".concat(exportOptions.name);
                    documentScannerCameraActivity.startTask(DocIcon.DONE, "导出中", message);
                    // Passing the list before the options selects the second constructor, so this
                    // task runs the export stage instead of re-entering mode 0.
                    DocumentScannerCameraActivity.runTask(documentScannerCameraActivity, new ExportChoiceTask(documentScannerCameraActivity, arrayList, exportOptions));
                }
                return unit;
            default:
                int i3 = DocumentScannerCameraActivity.COLOR_WHITE;
                try {
                    // Any throwable is wrapped in Result.Failure instead of escaping, so a failed export
                    // reaches the error message path below.
                    obj = documentScannerCameraActivity.exportScans(arrayList, exportOptions);
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                if (!(obj instanceof Result.Failure)) {
                    ScanExportResult scanExportResult = (ScanExportResult) obj;
                    // On success the result is cast to ScanExportResult and wrapped in a
                    // DocumentScannerAction with code 8.
                    DocumentScannerAction action = new DocumentScannerAction(documentScannerCameraActivity, 8, scanExportResult);
                    documentScannerCameraActivity.runWhenReady(new EmptyAction(1), action);
                }
                // When obj holds a failure, exceptionOf yields its throwable and the error task is
                // posted instead.
                Throwable exceptionOf = ResultUtils.exceptionOf(obj);
                if (exceptionOf != null) {
                    ErrorMessageTask errorTask = new ErrorMessageTask(documentScannerCameraActivity, exceptionOf, 8);
                    documentScannerCameraActivity.runWhenReady(new EmptyAction(1), errorTask);
                }
                return unit;
        }
    }

    /**
     * Only the parameter order separates this mode-1 constructor from the mode-0 one.
     */
    public ExportChoiceTask(DocumentScannerCameraActivity documentScannerCameraActivity, ArrayList arrayList, ExportOptions exportOptions) {
        this.mode = 1;
        this.activity = documentScannerCameraActivity;
        this.pages = arrayList;
        this.info = exportOptions;
    }
}

package app.scan;

import app.media.DocumentScannerAction;
import app.channel.Transition;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;

import app.result.ResultUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The constructor with (options, list) makes mode 0, which starts an export from the UI. The one
 * with (list, options) makes mode 1, which runs the export itself.
 */
public final class ExportTask3 implements Function0 {
    public final int mode;
    public final DocumentScannerCameraActivity activity;
    public final ArrayList pages;
    public final ExportOptions info;

    public ExportTask3(DocumentScannerCameraActivity documentScannerCameraActivity, ExportOptions exportOptions, ArrayList arrayList) {
        this.mode = 0;
        this.activity = documentScannerCameraActivity;
        this.info = exportOptions;
        this.pages = arrayList;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.mode) {
            case 0:
                this.activity.dismissPopup();
                // Exports only when the activity is idle and both its own pages and the requested
                // list are non-empty. Otherwise it only closes the popup.
                if (!this.activity.busy && !this.activity.pages.isEmpty() && !this.pages.isEmpty()) {
                    String message = "正在导出".concat(this.info.name);
                    this.activity.startTask(DocIcon.DONE, "导出中", message);
                    // The argument order (list, options) picks the mode 1 constructor.
                    DocumentScannerCameraActivity.runTask(this.activity, new ExportTask3(this.activity, this.pages, this.info));
                }
                return Unit.INSTANCE;
            default:
                try {
                    // Any throwable is wrapped in Result.Failure instead of escaping, so a failed export
                    // reaches the error message path below.
                    obj = this.activity.exportScans(this.pages, this.info);
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                if (!(obj instanceof Result.Failure)) {
                    ScanExportResult scanExportResult = (ScanExportResult) obj;
                    DocumentScannerAction action = new DocumentScannerAction(this.activity, 8, scanExportResult);
                    this.activity.runWhenReady(new Transition(1), action);
                }
                Throwable exceptionOf = ResultUtils.exceptionOf(obj);
                if (exceptionOf != null) {
                    ErrorMessageTask errorTask = new ErrorMessageTask(this.activity, exceptionOf, 8);
                    this.activity.runWhenReady(new Transition(1), errorTask);
                }
                return Unit.INSTANCE;
        }
    }

    public ExportTask3(DocumentScannerCameraActivity documentScannerCameraActivity, ArrayList arrayList, ExportOptions exportOptions) {
        this.mode = 1;
        this.activity = documentScannerCameraActivity;
        this.pages = arrayList;
        this.info = exportOptions;
    }
}

/*
 * Builds a filtered and adjusted preview bitmap for one page and hands it to the activity. The
 * task carries a generation id, a flag in ctrl and the page it was made for, and checks them
 * before and after the filter pipeline, so outdated work shows nothing. Bitmaps it made but did
 * not hand over are recycled, as is the source bitmap unless it became the shown one. Afterwards,
 * on every path, an ActivityCallbackAction built from the shared Ref holders is posted through
 * runWhenReady.
 */
package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import common.EmptyAction;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ScanProcessTask implements Function0 {
    public final DocumentScannerCameraActivity activity;
    public final Bitmap bitmap;
    public final PageAdjustments config;
    public final Ref.BooleanRef ctrl;
    public final int id;
    public final ScannedPage mode;
    public final ImageView onAction;
    public final Ref.BooleanRef ok;
    public final Ref.ObjectRef onDone;
    public final Ref.ObjectRef onError;
    public final Ref.ObjectRef onFail;
    public final Ref.ObjectRef onSuccess;

    public ScanProcessTask(int i, DocumentScannerCameraActivity documentScannerCameraActivity, Ref.BooleanRef booleanRef, ScannedPage scannedPage, Bitmap bitmap, PageAdjustments pageAdjustments, Ref.ObjectRef callbackHolder, ImageView imageView, Ref.BooleanRef booleanRef2, Ref.ObjectRef callbackHolder2, Ref.ObjectRef callbackHolder3, Ref.ObjectRef callbackHolder4) {
        this.id = i;
        this.activity = documentScannerCameraActivity;
        this.ctrl = booleanRef;
        this.mode = scannedPage;
        this.bitmap = bitmap;
        this.config = pageAdjustments;
        this.onSuccess = callbackHolder;
        this.onAction = imageView;
        this.ok = booleanRef2;
        this.onFail = callbackHolder2;
        this.onDone = callbackHolder3;
        this.onError = callbackHolder4;
    }

    @Override
    public final Object invoke() {
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        int i2 = this.id;
        Ref.BooleanRef booleanRef = this.ctrl;
        ScannedPage scannedPage2 = this.mode;
        // intermediate bitmaps that are not shown and get recycled at the end
        Bitmap applyFilterPipeline = null;
        Bitmap bitmap2 = null;
        // whether the shown bitmap is the source bitmap itself
        boolean z = false;
        try {
            // The preview is built only while this task's id still matches previewGeneration, the flag
            // in ctrl is unset and the same page is current. Otherwise nothing is shown.
            if (i2 == documentScannerCameraActivity.previewGeneration && !booleanRef.element && documentScannerCameraActivity.currentPage == scannedPage2) {
                // Runs the page's mode and filter through the pipeline with the argument 900; the
                // resulting bitmap belongs to this task until handed over.
                applyFilterPipeline = DocumentEnhancer.applyFilterPipeline(this.bitmap, scannedPage2.mode, scannedPage2.filter, 900).bitmap;
                // Checked again because the id, flag or current page can change while the pipeline
                // runs; if so the filtered bitmap is recycled below and nothing is shown.
                if (i2 == documentScannerCameraActivity.previewGeneration && !booleanRef.element && documentScannerCameraActivity.currentPage == scannedPage2) {
                    PageAdjustments pageAdjustments = this.config;
                    Bitmap bitmap;
                    // With default adjustments the filtered bitmap is shown as is; clearing
                    // applyFilterPipeline keeps the cleanup from recycling it.
                    if (pageAdjustments.isDefault()) {
                        bitmap = applyFilterPipeline;
                        applyFilterPipeline = null;
                    } else {
                        // Otherwise a second bitmap is made and shown, while the filtered one
                        // stays in applyFilterPipeline and is recycled at the end.
                        bitmap2 = DocumentEnhancer.adjustHistogram(applyFilterPipeline, pageAdjustments.brightness, pageAdjustments.contrast, pageAdjustments.detail);
                        bitmap = bitmap2;
                    }
                    // Clears bitmap2 once it is the shown bitmap so cleanup leaves it alone; with
                    // non-default adjustments only the filtered bitmap is then recycled.
                    if (bitmap == bitmap2) {
                        bitmap2 = null;
                    }
                    z = bitmap == this.bitmap;
                    // The shown bitmap goes to ApplyPagesTask with ctrl, the id, the page, the
                    // onSuccess holder and the image view, and a BitmapRecycleTask for the same
                    // bitmap is given as the first argument.
                    documentScannerCameraActivity.runWhenReady(new BitmapRecycleTask(bitmap, 4), new ApplyPagesTask(booleanRef, i2, documentScannerCameraActivity, scannedPage2, bitmap, this.onSuccess, this.onAction));
                }
            }
        } catch (Throwable th) {
            // the bitmaps are released below in any case
        }
        if (applyFilterPipeline != null && !applyFilterPipeline.isRecycled()) {
            applyFilterPipeline.recycle();
        }
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
        // The source is recycled whether or not a preview was made, including after a throwable,
        // unless it is the bitmap now shown.
        if (!z && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        // Posted after success, a skipped preview or a caught throwable alike, so the completion
        // callback always runs.
        ActivityCallbackAction action = new ActivityCallbackAction(this.ok, this.onFail, this.onDone, this.ctrl, this.activity, this.onError, 0);
        documentScannerCameraActivity.runWhenReady(new EmptyAction(1), action);
        return Unit.INSTANCE;
    }
}

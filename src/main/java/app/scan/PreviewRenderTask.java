/*
 * Receives preview re-render requests as (generation, adjustments) pairs and starts at most one
 * render at a time for the page under review. Requests are dropped for a cancelled session, an
 * outdated generation, a different page or a recycled source bitmap. While a render runs, the
 * newest request replaces any pending one. State lives in Ref holders shared with the ConvertTask
 * and ScanProcessTask it submits, so all three see the same rendering flag and pending slots.
 */
package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class PreviewRenderTask implements Function2 {
    /**
     * Shared with the submitted tasks; once it is set, every later request is ignored here.
     */
    public final Ref.BooleanRef cancelled;
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final Ref.BooleanRef rendering;
    public final Ref.ObjectRef pendingGeneration;
    public final Ref.ObjectRef pendingParams;
    public final Ref.ObjectRef renderResult;
    public final Ref.ObjectRef previewResult;
    public final ImageView imageView;

    public PreviewRenderTask(Ref.BooleanRef cancelled, DocumentScannerCameraActivity documentScannerCameraActivity, ScannedPage scannedPage, Ref.BooleanRef rendering, Ref.ObjectRef pendingGeneration, Ref.ObjectRef pendingParams, Ref.ObjectRef renderResult, Ref.ObjectRef previewResult, ImageView imageView) {
        this.cancelled = cancelled;
        this.activity = documentScannerCameraActivity;
        this.page = scannedPage;
        this.rendering = rendering;
        this.pendingGeneration = pendingGeneration;
        this.pendingParams = pendingParams;
        this.renderResult = renderResult;
        this.previewResult = previewResult;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer generation = (Integer) obj;
        int intValue = generation;
        PageAdjustments filterParams = (PageAdjustments) obj2;
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        ScannedPage scannedPage = this.page;
        Ref.ObjectRef pendingGeneration = this.pendingGeneration;
        // Ignore stale requests for another generation or page
        if (this.cancelled.element || intValue != documentScannerCameraActivity.previewGeneration || documentScannerCameraActivity.currentPage != scannedPage || scannedPage.original.isRecycled()) {
            return Unit.INSTANCE;
        }
        Ref.BooleanRef rendering = this.rendering;
        Ref.ObjectRef pendingParams = this.pendingParams;
        Ref.ObjectRef renderResult = this.renderResult;
        Ref.ObjectRef previewResult = this.previewResult;
        if (rendering.element) {
            // A render is running: keep only the latest request
            pendingGeneration.element = generation;
            pendingParams.element = filterParams;
        } else {
            // Set before submitting, so a request that arrives before the work completes is queued
            // instead of starting a second render; nothing in this class clears it.
            rendering.element = true;
            // The preview bitmap is built here, on the calling thread, and both tasks receive it.
            Bitmap previewBitmap = DocumentScannerCameraActivity.createPreviewBitmap(scannedPage.original);
            ConvertTask convertTask = new ConvertTask(previewBitmap, documentScannerCameraActivity, rendering, pendingGeneration, pendingParams, this.cancelled, renderResult);
            ScanProcessTask scanProcessTask = new ScanProcessTask(intValue, documentScannerCameraActivity, this.cancelled, scannedPage, previewBitmap, filterParams, previewResult, this.imageView, rendering, pendingGeneration, pendingParams, renderResult);
            ExecutorService executorService = documentScannerCameraActivity.cleanupExecutor;
            // Both tasks go to submitTask together with the activity's cleanupExecutor.
            documentScannerCameraActivity.submitTask(executorService, convertTask, scanProcessTask);
        }
        return Unit.INSTANCE;
    }
}

package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.concurrent.ExecutorService;

/**
 * Handles a preview request for a generation and its filter params. At most one render runs at a
 * time; later requests wait in the pending holders.
 */
public final class PreviewRenderTask implements v9.p_2 {
    public final w9.k_2 cancelled;
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final w9.k_2 rendering;
    public final w9.n_2 pendingGeneration;
    public final w9.n_2 pendingParams;
    public final w9.n_2 renderResult;
    public final w9.n_2 previewResult;
    public final ImageView imageView;

    public PreviewRenderTask(w9.k_2 cancelled, DocumentScannerCameraActivity documentScannerCameraActivity, ScannedPage scannedPage, w9.k_2 rendering, w9.n_2 pendingGeneration, w9.n_2 pendingParams, w9.n_2 renderResult, w9.n_2 previewResult, ImageView imageView) {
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
    public final Object f(Object obj, Object obj2) {
        // A recycled original bitmap also ends the request, since the preview is built from it.
        Integer generation = (Integer) obj;
        int intValue = generation;
        PageAdjustments filterParams = (PageAdjustments) obj2;
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        ScannedPage scannedPage = this.page;
        w9.n_2 pendingGeneration = this.pendingGeneration;
        // Ignore stale requests for another generation or page
        if (this.cancelled.a || intValue != documentScannerCameraActivity.destroyCountK || documentScannerCameraActivity.currentPage != scannedPage || scannedPage.original.isRecycled()) {
            return i9.h_2.a;
        }
        w9.k_2 rendering = this.rendering;
        w9.n_2 pendingParams = this.pendingParams;
        w9.n_2 renderResult = this.renderResult;
        w9.n_2 previewResult = this.previewResult;
        if (rendering.a) {
            // A render is running: keep only the latest request
            pendingGeneration.a = generation;
            pendingParams.a = filterParams;
        } else {
            // The flag is set before submitting, so requests that arrive meanwhile are stored as
            // pending. Both tasks get the same rendering and pending holders.
            rendering.a = true;
            // The preview bitmap is made from the original on this thread, before any work is
            // submitted.
            Bitmap previewBitmap = DocumentScannerCameraActivity.createPreviewBitmap(scannedPage.original);
            ConvertTask convertTask = new ConvertTask(previewBitmap, documentScannerCameraActivity, rendering, pendingGeneration, pendingParams, this.cancelled, renderResult);
            ScanProcessTask scanProcessTask = new ScanProcessTask(intValue, documentScannerCameraActivity, this.cancelled, scannedPage, previewBitmap, filterParams, previewResult, this.imageView, rendering, pendingGeneration, pendingParams, renderResult);
            ExecutorService executorService = documentScannerCameraActivity.cleanupExecutor;
            documentScannerCameraActivity.submitTask(executorService, convertTask, scanProcessTask);
        }
        return i9.h_2.a;
    }
}

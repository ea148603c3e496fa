/*
 * Runs one of four scanner jobs, chosen by taskKind. Kind 0 prepares a page's original and
 * enhanced bitmaps, writes them to the cache and builds an updated ScannedPage. Kind 1 renders one
 * preview per filter preset, kind 2 loads pages from a Uri, and any other kind restores a filter
 * preview that failed to load. Results and errors go back through the activity's runWhenReady and
 * postToUi, and generation counters let stale jobs give up once the activity has moved on.
 */
package app.scan;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import common.EmptyAction;
import app.result.ResultUtils;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

public final class ScanTask implements Function0 {
    /**
     * Chooses the branch in invoke: 0, 1 and 2 pick the jobs above, and any other value, such as
     * the 3 set below, runs the fallback.
     */
    public final int taskKind;
    /**
     * Snapshot of an activity counter, taken when the task is built; the branches compare it with
     * filterBarGeneration or filterGeneration, or pass it on to the loader.
     */
    public final int generation;
    public final DocumentScannerCameraActivity activity;
    /**
     * The types of item and payload depend on the kind: kind 0 uses a ScannedPage and a toast
     * String, kind 1 a ScannedPage and a source Bitmap, kind 2 a Uri and PageProcessingSettings,
     * and the fallback a ScannedPage and an ImageView.
     */
    public final Object item;
    public final Object payload;

    // 滤镜预览加载失败时的回退
    public ScanTask(int generation, DocumentScannerCameraActivity activity, ScannedPage page, ImageView view) {
        this.taskKind = 3;
        this.generation = generation;
        this.activity = activity;
        this.item = page;
        this.payload = view;
    }

    @Override
    public final Object invoke() {
        switch (taskKind) {
            case 0: {
                DocumentScannerCameraActivity activity = this.activity;
                ScannedPage page = (ScannedPage) this.item;
                int generation = this.generation;
                String toast = (String) this.payload;

                // Declared outside the try so the catch can undo whatever steps finished before a
                // failure.
                Bitmap original = null;
                Bitmap enhanced = null;
                String sourcePath = null;
                String originalPath = null;
                String processedPath = null;
                Bitmap originalCopy = null;
                Bitmap enhancedCopy = null;

                Object outcome;
                try {
                    try {
                        original = DocumentScannerCameraActivity.prepareBitmap(DocumentScannerCameraActivity.getOriginalBitmap(page), generation);
                        enhanced = DocumentScannerCameraActivity.prepareBitmap(DocumentScannerCameraActivity.getEnhancedBitmap(page), generation);
                        sourcePath = activity.saveSourceToCache(original);
                        originalPath = activity.saveScanToCache(original, "original");
                        processedPath = activity.saveScanToCache(enhanced, "processed");
                        originalCopy = DocumentScannerCameraActivity.copyBitmap(original);
                        enhancedCopy = DocumentScannerCameraActivity.copyBitmap(enhanced);
                        // The new page takes originalCopy and enhancedCopy, while original and
                        // enhanced are recycled once the page is built.
                        outcome = ScannedPage.copy(
                                page, enhancedCopy, originalCopy,
                                sourcePath, originalPath, processedPath,
                                DocumentScannerCameraActivity.describeBitmap(original),
                                null, null, null, 1984);
                    } catch (Throwable e) {
                        // Undo partial work before reporting the failure
                        if (originalCopy != null && !originalCopy.isRecycled()) {
                            originalCopy.recycle();
                        }
                        if (enhancedCopy != null && !enhancedCopy.isRecycled()) {
                            enhancedCopy.recycle();
                        }

                        // Cache cleanup is called for all three paths, whether or not each save
                        // was reached.
                        activity.deleteCachedFile(sourcePath);
                        activity.deleteCachedFile(originalPath);
                        activity.deleteCachedFile(processedPath);
                        if (original != null && !original.isRecycled()) {
                            original.recycle();
                        }
                        if (enhanced != null && !enhanced.isRecycled()) {
                            enhanced.recycle();
                        }
                        // Rethrowing lets the outer catch turn the error into a failure value
                        // after cleanup.
                        throw e;
                    }

                    // Reached only on success, where both prepared bitmaps are non-null.
                    if (!original.isRecycled()) {
                        original.recycle();
                    }

                    if (!enhanced.isRecycled()) {
                        enhanced.recycle();
                    }
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }

                if (!(outcome instanceof Result.Failure)) {
                    ScannedPage newPage = (ScannedPage) outcome;
                    // On success, the new page goes to runWhenReady with a PageToggleTask and with
                    // a RotateTask that also gets the old page and the toast text.
                    activity.runWhenReady(new PageToggleTask(newPage, 0), new RotateTask(page, activity, newPage, toast));
                }

                Throwable error = ResultUtils.exceptionOf(outcome);
                // Failures are reported on the UI thread through an ErrorMessageTask.
                if (error != null) {
                    DocumentScannerCameraActivity.postToUi(
                            activity, new ErrorMessageTask(
                                    activity, error, 3));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DocumentScannerCameraActivity activity = this.activity;
                Bitmap source = (Bitmap) this.payload;
                int generation = this.generation;
                ScannedPage page = (ScannedPage) this.item;

                try {
                    for (FilterPreset preset : (List<FilterPreset>) activity.filters) {
                        // A stale or interrupted job skips every remaining preset but still
                        // reaches the finally block, so source is recycled either way.
                        if (Thread.currentThread().isInterrupted() || generation != activity.filterBarGeneration) {
                            continue;
                        }

                        Object result;
                        try {
                            // A preset that throws is skipped on its own, and the other presets
                            // still render.
                            result = DocumentEnhancer.applyFilter(source, page.mode, preset, 180).bitmap;
                        } catch (Throwable e) {
                            result = ResultKt.createFailure(e);
                        }

                        Object bitmap = result;
                        if (result instanceof Result.Failure) {
                            bitmap = null;
                        }

                        Bitmap filteredBitmap = (Bitmap) bitmap;
                        if (filteredBitmap != null) {
                            // Each rendered preview is handed over together with a
                            // BitmapRecycleTask for the same bitmap.
                            activity.runWhenReady(new BitmapRecycleTask(filteredBitmap, 2), new BitmapApplyTask(generation, activity, page, filteredBitmap, preset));
                        }
                    }
                } finally {
                    // The task recycles source when it is done, so the caller must not reuse that
                    // bitmap.
                    if (!source.isRecycled()) {
                        source.recycle();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                DocumentScannerCameraActivity activity = this.activity;
                Uri uri = (Uri) this.item;
                int generation = this.generation;
                PageProcessingSettings settings = (PageProcessingSettings) this.payload;

                try {
                    ArrayList pages = activity.loadPages(uri, generation, settings);
                    // Loaded pages go to a BackgroundExportTask, together with a ReleasePagesTask
                    // for the same list.
                    activity.runWhenReady(new ReleasePagesTask(1, pages), new BackgroundExportTask(activity, pages, 4));
                } catch (Throwable e) {
                    // Any load failure is reported as an ErrorMessageTask, paired with an
                    // EmptyAction.
                    ErrorMessageTask errorTask = new ErrorMessageTask(activity, e, 12);
                    activity.runWhenReady(new EmptyAction(1), errorTask);
                }
                return Unit.INSTANCE;
            }
            default:
                int expectedGeneration = this.generation;
                DocumentScannerCameraActivity activity = this.activity;
                ScannedPage page = (ScannedPage) this.item;
                ImageView preview = (ImageView) this.payload;
                // Acts only if no newer filter request has started and the same page is still
                // shown; otherwise the view reflects newer state and is left alone.
                if (expectedGeneration == activity.filterGeneration && activity.currentPage == page) {
                    // Restores the preview to full opacity, shows the page's own bitmap and tells
                    // the user that the filter preview could not be loaded.
                    preview.setAlpha(1.0F);
                    preview.setImageBitmap(page.bitmap);
                    activity.showToast("无法加载滤镜预览");
                }
                return Unit.INSTANCE;
        }
    }

    public ScanTask(DocumentScannerCameraActivity activity, Bitmap source, int generation, ScannedPage page) {
        this.taskKind = 1;
        this.activity = activity;
        this.payload = source;
        this.generation = generation;
        this.item = page;
    }

    /**
     * Takes the kind directly, so it can build any branch, including kinds 0 and 2, which the
     * other two constructors never set.
     */
    public ScanTask(DocumentScannerCameraActivity activity, Object item, int generation, Object payload, int kind) {
        this.taskKind = kind;
        this.activity = activity;
        this.item = item;
        this.generation = generation;
        this.payload = payload;
    }
}

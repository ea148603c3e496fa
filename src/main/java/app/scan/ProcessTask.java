/*
 * Runs one of three page-processing jobs chosen by mode, sharing untyped input, extra and option
 * fields whose real types depend on the branch. Mode 1 finishes applying a filter: it frees
 * replaced pages, installs the new current page, may replace the page list, then refreshes the
 * preview and toolbar. Mode 0 reprocesses a bitmap with a new point list, keeping an existing
 * page's settings, and passes the result to ApplyCropTask. Any other mode imports a photo file: it
 * decodes, detects edges, builds a page, passes it to AddPageTask and deletes the file on success
 * or failure.
 */
package app.scan;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.media.DocumentScannerAction;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;
import common.EmptyAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.result.ResultUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ProcessTask implements Function0 {
    public final int mode;
    public final DocumentScannerCameraActivity activity;
    /**
     * In mode 1 this flag decides whether the page list is replaced and which toast is shown. In
     * the other modes it is passed on to ApplyCropTask or AddPageTask.
     */
    public final boolean applyToAll;
    public final Object extra;
    public final Object input;
    public final Object option;

    /**
     * The typed constructor always sets mode 1.
     */
    public ProcessTask(DocumentScannerCameraActivity documentScannerCameraActivity, List input, List extra, boolean applyToAll, FilterPreset option) {
        this.mode = 1;
        this.activity = documentScannerCameraActivity;
        this.input = input;
        this.extra = extra;
        this.applyToAll = applyToAll;
        this.option = option;
    }

    /**
     * The caller must supply objects matching the casts of the chosen branch, or invoke throws
     * ClassCastException. Note that option comes before applyToAll here.
     */
    public ProcessTask(DocumentScannerCameraActivity documentScannerCameraActivity, Object object, Object object2, Object object3, boolean bl, int n) {
        this.mode = n;
        this.activity = documentScannerCameraActivity;
        this.input = object;
        this.extra = object2;
        this.option = object3;
        this.applyToAll = bl;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 1: {
                List list = (List)this.input;
                List list2 = (List)this.extra;
                FilterPreset filterPreset = (FilterPreset)this.option;
                // Pending callbacks are cleared before any page is freed or replaced.
                this.activity.clearPendingCallbacks();
                ArrayList arrayList = this.activity.pages;
                int n4 = 0;
                // Frees the pages that the filtered ones replace
                for (Object element : list) {
                    // The list and list2 are read in parallel by index, so list2 must be at least
                    // as long as list or get throws.
                    int n2 = n4 + 1;
                    if (n4 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ScannedPage scannedPage = (ScannedPage)element;
                    // Reference comparison: a page the filter left as the same object is kept. A
                    // replaced page has its bitmap recycled, unless it is the original or already
                    // recycled, and its processed file deleted.
                    if (scannedPage != (ScannedPage)list2.get(n4)) {
                        Bitmap bitmap = scannedPage.bitmap;
                        if (bitmap != scannedPage.original && !bitmap.isRecycled()) {
                            scannedPage.bitmap.recycle();
                        }
                        this.activity.deleteCachedFile(scannedPage.processedPath);
                    }
                    n4 = n2;
                }
                // The first new page becomes the current page, and first throws if list2 is empty.
                this.activity.currentPage = (ScannedPage)CollectionsKt.first(list2);
                if (this.applyToAll) {
                    // The remaining pages replace the list. For example, list2 [a, b, c] leaves
                    // currentPage a and pages [b, c].
                    arrayList.clear();
                    arrayList.addAll(CollectionsKt.drop(list2, 1));
                }
                // Busy is cleared and the preview made fully opaque again before it shows the
                // current page's bitmap, or null if there is none.
                this.activity.busy = false;
                View view = this.activity.previewImage;
                if (view != null) {
                    view.setAlpha(1.0f);
                }
                this.activity.clearFilterPreview();
                ImageView imageView = this.activity.previewImage;
                if (imageView != null) {
                    ScannedPage currentPage = this.activity.currentPage;
                    imageView.setImageBitmap(currentPage != null ? currentPage.bitmap : null);
                }
                this.activity.buildEditToolbar();
                // Both toast texts include the preset's label, and the message differs by
                // applyToAll.
                this.activity.showToast(this.applyToAll ? "\u5df2\u5e94\u7528" + filterPreset.label + "\u5230\u5168\u90e8\u9875\u9762" : "\u5df2\u5e94\u7528".concat(filterPreset.label));
                return Unit.INSTANCE;
            }
            case 0: {
                Bitmap bitmap = (Bitmap)this.input;
                ArrayList arrayList = (ArrayList)this.extra;
                ScannedPage scannedPage = (ScannedPage)this.option;
                Object object;
                try {
                    try {
                        // Passes the existing page's mode, filter, source path, adjustments and
                        // maximum output width, so only the bitmap and the point list are new.
                        object = this.activity.processScan(bitmap, arrayList, scannedPage.mode, scannedPage.filter, scannedPage.sourcePath, scannedPage.adjustments, scannedPage.maxOutputWidth);
                    }
                    finally {
                        // The input bitmap is recycled in this inner finally before the outer
                        // catch runs, so it is freed on success and on failure.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
                catch (Throwable throwable) {
                    object = ResultKt.createFailure(throwable);
                }
                if (!(object instanceof Result.Failure)) {
                    ScannedPage result = (ScannedPage)object;
                    this.activity.runWhenReady(new PageToggleTask(result, 1), new ApplyCropTask(scannedPage, this.activity, result, this.applyToAll));
                }
                Throwable throwable = ResultUtils.exceptionOf(object);
                if (throwable != null) {
                    ErrorMessageTask errorMessageTask = new ErrorMessageTask(this.activity, throwable, 6);
                    this.activity.runWhenReady(new EmptyAction(1), errorMessageTask);
                }
                return Unit.INSTANCE;
            }
            default: {
                File file = (File)this.input;
                DocumentTemplate documentTemplate = (DocumentTemplate)this.extra;
                PageProcessingSettings pageProcessingSettings = (PageProcessingSettings)this.option;
                Bitmap bitmap = null;
                ScannedPage scannedPage = null;
                try {
                    // Three progress messages, marked 1/3, 2/3 and 3/3, are posted in order, each
                    // before its stage starts.
                    DocumentScannerAction documentScannerAction = new DocumentScannerAction(this.activity, 9, "1/3 \u6b63\u5728\u8bfb\u53d6\u7167\u7247");
                    this.activity.runWhenReady(new EmptyAction(1), documentScannerAction);
                    // The bitmap and the page are declared outside the try so that the failure
                    // path can free whichever was already created.
                    bitmap = DocumentScannerCameraActivity.decodeBitmap(file);
                    DocumentScannerAction documentScannerAction2 = new DocumentScannerAction(this.activity, 9, "2/3 \u6b63\u5728\u8bc6\u522b\u5e76\u6821\u6b63\u8fb9\u7f18");
                    this.activity.runWhenReady(new EmptyAction(1), documentScannerAction2);
                    // Falls back to the template's corners when no edges are detected
                    List corners = DocumentEnhancer.detectQuads(bitmap);
                    if (corners == null && documentTemplate != null) {
                        // The template's corners are scaled to the decoded bitmap's size. If there
                        // is neither a detection nor a template, corners stays null and is passed
                        // on as null.
                        corners = documentTemplate.scaledCorners(bitmap.getWidth(), bitmap.getHeight());
                    }
                    DocumentScannerAction documentScannerAction3 = new DocumentScannerAction(this.activity, 9, "3/3 \u6b63\u5728\u589e\u5f3a\u6587\u5b57\u548c\u7eb8\u9762");
                    this.activity.runWhenReady(new EmptyAction(1), documentScannerAction3);
                    scannedPage = this.activity.createScannedPage(bitmap, corners, pageProcessingSettings);
                    this.activity.runWhenReady(new PageToggleTask(scannedPage, 3), new AddPageTask(this.activity, scannedPage, this.applyToAll));
                }
                catch (Throwable throwable) {
                    // On failure the error is posted first. The finally then recycles the decoded
                    // bitmap, discards any page already built and deletes the source file.
                    try {
                        ErrorMessageTask errorMessageTask = new ErrorMessageTask(this.activity, throwable, 10);
                        this.activity.runWhenReady(new EmptyAction(1), errorMessageTask);
                    }
                    finally {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (scannedPage != null) {
                            scannedPage.discard(true);
                        }
                        file.delete();
                    }
                    return Unit.INSTANCE;
                }
                // On success the decoded bitmap is also recycled and the source file deleted,
                // while the page itself goes on to AddPageTask.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                file.delete();
                return Unit.INSTANCE;
            }
        }
    }
}

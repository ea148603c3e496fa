/*
 * Runs one of five jobs on a scanner activity and a page list, chosen by the mode given to the
 * constructor. Mode 0 draws the given bitmaps onto one white sheet and sends it through the scan
 * pipeline as a new page. Modes 1 and 2 export the pages through the activity's Word and Excel
 * exporters, mode 3 writes them to a PDF file, and any other mode hands the list to
 * onPagesImported. Modes 0 to 3 catch any throwable as a kotlin Result failure and post either the
 * outcome or an error task back through the activity, so invoke returns Unit instead of
 * rethrowing.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.media.DocumentScannerAction;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;
import common.EmptyAction;

import java.io.File;
import java.util.ArrayList;

import app.result.ResultUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class BackgroundExportTask implements Function0 {
    /**
     * Picks the branch in invoke: 0 to 3 are the compose, Word, Excel and PDF jobs, and every
     * other value falls through to the import branch.
     */
    public final int mode;
    public final DocumentScannerCameraActivity activity;
    /**
     * Untyped list: mode 0 casts every element to Bitmap, while the other modes pass the list as
     * is to activity methods.
     */
    public final ArrayList pages;

    public BackgroundExportTask(DocumentScannerCameraActivity documentScannerCameraActivity, ArrayList arrayList, int n) {
        this.mode = n;
        this.activity = documentScannerCameraActivity;
        this.pages = arrayList;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Object object;
                try {
                    // The sheet has a fixed size of 1600 by 2263 pixels, a height-to-width ratio
                    // of about 1.414, and it is allocated anew on each call.
                    Bitmap bitmap = Bitmap.createBitmap(1600, 2263, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setFilterBitmap(true);
                    // Fills the sheet with white first, so any area not covered by a page stays
                    // white instead of transparent.
                    canvas.drawColor(Color.WHITE);
                    // Lays the pages out two per row on one sheet
                    int size = this.pages.size();
                    int position = 0;
                    int index = 0;
                    while (position < size) {
                        Object element = this.pages.get(position);
                        position++;
                        int next = index + 1;
                        // The index runs beside position, and this check throws if the int counter
                        // has wrapped negative, as Kotlin's indexed loops do.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Bitmap page = (Bitmap)element;
                        // Cell origin is column (index % 2) times 725 and row (index / 2) times
                        // 1056, and each cell is inset 110 and measures 655 by 986. For example,
                        // index 3 gives left 725 and top 1056, so the cell is (835, 1166) to
                        // (1490, 2152).
                        int left = (index % 2) * 725;
                        int top = (index / 2) * 1056;
                        // The page is drawn into the rectangle fitCenter returns for that cell,
                        // with the paint's bitmap filtering on.
                        canvas.drawBitmap(page, null, DocumentScannerCameraActivity.fitCenter(page, new RectF(110 + left, 110 + top, left + 765, top + 1096)), paint);
                        index = next;
                    }
                    // The composed sheet is cached before processing, and its path goes into
                    // processScanDefaults. If processing throws, the cached file is deleted and
                    // the throwable is rethrown to the outer catch.
                    String sourcePath = this.activity.saveSourceToCache(bitmap);
                    try {
                        try {
                            // Uses corners that span the whole bitmap, because the sheet is
                            // already laid out and needs no edge detection. It also uses DOCUMENT
                            // mode and the ORIGINAL filter.
                            object = DocumentScannerCameraActivity.processScanDefaults(this.activity, bitmap, DocumentScannerCameraActivity.fullFrameCorners(bitmap), ScanMode.DOCUMENT, FilterPreset.ORIGINAL, sourcePath, 0, 96);
                        }
                        catch (Throwable throwable) {
                            this.activity.deleteCachedFile(sourcePath);
                            throw throwable;
                        }
                    }
                    finally {
                        // The sheet bitmap is recycled whether processScanDefaults returns or
                        // throws.
                        bitmap.recycle();
                    }
                }
                catch (Throwable throwable) {
                    // Any failure, including one from createBitmap or from the cache write,
                    // becomes a failure value and does not leave invoke.
                    object = ResultKt.createFailure(throwable);
                }
                // Only a successful result is cast to ScannedPage and posted. A failure goes to
                // the error task below instead.
                if (!(object instanceof Result.Failure)) {
                    ScannedPage scannedPage = (ScannedPage)object;
                    this.activity.runWhenReady(new PageToggleTask(scannedPage, 2), new DocumentScannerAction(this.activity, 7, scannedPage));
                }
                Throwable throwable = ResultUtils.exceptionOf(object);
                if (throwable != null) {
                    ErrorMessageTask errorMessageTask = new ErrorMessageTask(this.activity, throwable, 7);
                    this.activity.runWhenReady(new EmptyAction(1), errorMessageTask);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Object object;
                try {
                    // Unlike mode 2, the Word branch posts ExportTask inside the try, so a throw
                    // while posting is also reported as an error.
                    ScanExportFile scanExportFile = this.activity.exportWord(this.pages, this.activity.getScanDirectory(), System.currentTimeMillis());
                    ExportTask exportTask = new ExportTask(this.activity, scanExportFile, 0);
                    this.activity.runWhenReady(new EmptyAction(1), exportTask);
                    object = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    object = ResultKt.createFailure(throwable);
                }
                Throwable throwable = ResultUtils.exceptionOf(object);
                if (throwable != null) {
                    ErrorMessageTask errorMessageTask = new ErrorMessageTask(this.activity, throwable, 4);
                    this.activity.runWhenReady(new EmptyAction(1), errorMessageTask);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Object object;
                try {
                    // The Excel result is kept as a value, and it is posted to ExportTask outside
                    // the try.
                    object = this.activity.exportExcel(this.pages, this.activity.getScanDirectory(), System.currentTimeMillis());
                }
                catch (Throwable throwable) {
                    object = ResultKt.createFailure(throwable);
                }
                if (!(object instanceof Result.Failure)) {
                    ScanExportFile scanExportFile = (ScanExportFile)object;
                    ExportTask exportTask = new ExportTask(this.activity, scanExportFile, 1);
                    this.activity.runWhenReady(new EmptyAction(1), exportTask);
                }
                Throwable throwable = ResultUtils.exceptionOf(object);
                if (throwable != null) {
                    ErrorMessageTask errorMessageTask = new ErrorMessageTask(this.activity, throwable, 5);
                    this.activity.runWhenReady(new EmptyAction(1), errorMessageTask);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Object object;
                try {
                    File directory = this.activity.getScanDirectory();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The file name is the scan mode name for these pages, a dash, the current
                    // time in milliseconds, a dash and a fixed suffix, with a pdf extension,
                    // created in the scan directory.
                    File file = DocumentScannerCameraActivity.createUniqueOutputFile(this.activity.getScanModeName(this.pages) + "-" + currentTimeMillis + "-\u5206\u4eab", directory, "pdf");
                    DocumentScannerCameraActivity.writePdf(this.pages, file);
                    DocumentScannerAction documentScannerAction = new DocumentScannerAction(this.activity, 4, file);
                    this.activity.runWhenReady(new EmptyAction(1), documentScannerAction);
                    object = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    object = ResultKt.createFailure(throwable);
                }
                Throwable throwable = ResultUtils.exceptionOf(object);
                if (throwable != null) {
                    // This branch reports its error through runOnMain rather than runWhenReady.
                    DocumentScannerCameraActivity.runOnMain(this.activity, new ErrorMessageTask(this.activity, throwable, 2));
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch has no try, so an exception from onPagesImported escapes invoke.
                this.activity.onPagesImported(0, this.pages);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Routes clicks from the scanner screen's controls through one listener. The mode chosen at
 * construction picks a branch in onClick, and payload holds the object that branch casts and acts
 * on, such as a checkbox, filter preset, scan mode, callback holder or action item. Most branches
 * first read the activity's busy flag and then either do nothing or show a toast. Work on bitmaps
 * is handed to the activity's background helpers instead of running inside the click. Mode 8,
 * which ShutterButton passes, has no case of its own and so falls to the shutter branch in
 * default.
 */
package app.scan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 7 have their own case, and every other value runs
     * the shutter branch.
     */
    public final int mode;
    public final DocumentScannerCameraActivity activity;
    /**
     * Each mode casts this to a different type, so pairing a mode with the wrong payload fails
     * with a ClassCastException on the first click, not at construction.
     */
    public final Object payload;

    /**
     * Fixes mode to 1. That branch reads the PageAdjustments from the holder's element at click
     * time, so a value stored in the holder after this listener is built is still the one used.
     */
    public ControlClickListener(Ref.ObjectRef callbackHolder, DocumentScannerCameraActivity activity) {
        mode = 1;
        this.activity = activity;
        payload = callbackHolder;
    }

    public ControlClickListener(DocumentScannerCameraActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = mode;
        switch (kind) {
            case 0: {
                int i3 = 0;
                // Applies the selected filter to the current page, and also to all saved pages
                // when the checkbox is ticked and pages exist.
                DocumentScannerCameraActivity documentScannerCameraActivity3 = this.activity;
                CheckBox checkBox = (CheckBox) payload;
                if (!documentScannerCameraActivity3.busy) {
                    boolean isChecked = checkBox.isChecked();
                    ArrayList arrayList = documentScannerCameraActivity3.pages;
                    ScannedPage scannedPage = documentScannerCameraActivity3.currentPage;
                    if (scannedPage != null) {
                        // The preset picked in the filter panel takes priority. When none was
                        // picked, the current page's own filter is used, so the difference check
                        // below finds nothing to change.
                        FilterPreset filterPreset = documentScannerCameraActivity3.defaultFilter;
                        if (filterPreset == null) {
                            filterPreset = scannedPage.filter;
                        }
                        // Acts only while the filter panel is open. Otherwise the click returns
                        // without doing anything.
                        if (documentScannerCameraActivity3.filterPanelOpen && !documentScannerCameraActivity3.busy) {
                            if (isChecked && !arrayList.isEmpty()) {
                                i3 = 1;
                            }
                            // Builds the list of affected pages: the current page alone, or the
                            // current page followed by a copy of pages. For example, a ticked box
                            // with 3 saved pages gives 4 entries. The list always holds at least
                            // the current page.
                            List list = CollectionsKt.listOf(scannedPage);
                            if (i3 != 0) {
                                list = CollectionsKt.plus(list, CollectionsKt.toList(arrayList));
                            }
                            if (!list.isEmpty()) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    // Stops at the first page whose filter differs from the chosen
                                    // preset. In batch mode a confirmation dialog runs FilterTask.
                                    // In single mode applyFilterOrAll runs directly with false.
                                    if (((ScannedPage) iterator.next()).filter != filterPreset) {
                                        if (i3 != 0) {
                                            documentScannerCameraActivity3.showConfirmDialog("批量处理", "应用到所有页面？", "将滤镜应用到所有页需要较长时间，请耐心等待", "处理期间请保持当前页面打开", "应用", false, new FilterTask(documentScannerCameraActivity3, filterPreset, 0));
                                            return;
                                        } else {
                                            documentScannerCameraActivity3.applyFilterOrAll(filterPreset, false);
                                            return;
                                        }
                                    }
                                }
                            }
                            // Every affected page already uses the selected filter
                            documentScannerCameraActivity3.cancelFilterEdit();
                            // Reached only when no affected page differs. The toast prefix depends
                            // on whether the batch case was chosen, and the preset's label is
                            // appended to it.
                            documentScannerCameraActivity3.showToast((i3 != 0 ? "全部页面已是" : "已保留").concat(filterPreset.label));
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 1: {
                Ref.ObjectRef holder = (Ref.ObjectRef) payload;
                DocumentScannerCameraActivity activity = this.activity;
                // Reads the holder at click time, so the adjustments last stored there are the
                // ones compared and applied.
                PageAdjustments pageAdjustments = (PageAdjustments) holder.element;
                // The popup closes even when the page or busy check below then returns without
                // acting.
                activity.dismissPopup();
                ScannedPage currentPage = activity.currentPage;
                if (currentPage != null && !activity.busy) {
                    // Comparison uses equals. Unchanged adjustments only produce a toast, and no
                    // status message or background task is started.
                    if (currentPage.adjustments.equals(pageAdjustments)) {
                        activity.showToast("调节参数未改变");
                        return;
                    } else {
                        activity.showProcessingStatus("正在应用图像调节");
                        DocumentScannerCameraActivity.runInBackground(activity, new AdjustPageTask(activity, currentPage, pageAdjustments, 0));
                        return;
                    }
                }
                return;
            }
            case 2: {
                DocumentScannerCameraActivity documentScannerCameraActivity9 = this.activity;
                DocAction actionItem = (DocAction) payload;
                if (documentScannerCameraActivity9.busy) {
                    // While busy, shows the current export status text, or a generic processing
                    // message when none is set, instead of running the action.
                    String str2 = documentScannerCameraActivity9.exportStatusText;
                    if (str2 == null) {
                        str2 = "正在处理中";
                    }
                    documentScannerCameraActivity9.showToast(str2);
                    return;
                }
                actionItem.action.invoke();
                return;
            }
            case 3: {
                DocumentScannerCameraActivity documentScannerCameraActivity5 = this.activity;
                FilterPreset filterPreset2 = (FilterPreset) payload;
                if (!documentScannerCameraActivity5.busy) {
                    ScannedPage scannedPage2 = documentScannerCameraActivity5.currentPage;
                    ImageView imageView;
                    if (scannedPage2 == null || (imageView = documentScannerCameraActivity5.previewImage) == null || !documentScannerCameraActivity5.filterPanelOpen || documentScannerCameraActivity5.busy) {
                        return;
                    }
                    // Stores the pick as defaultFilter, which mode 0 later reads as the preset to
                    // confirm.
                    documentScannerCameraActivity5.defaultFilter = filterPreset2;
                    documentScannerCameraActivity5.selectScanMode(filterPreset2);
                    // Each filter pick increments filterGeneration and passes the new value to
                    // ImageProcessTask, one number per pick.
                    documentScannerCameraActivity5.filterGeneration++;
                    int i4 = documentScannerCameraActivity5.filterGeneration;
                    // The previous preview bitmap is recycled and cleared before a new preview is
                    // produced, so each pick starts without a leftover preview.
                    Bitmap bitmap2 = documentScannerCameraActivity5.previewBitmap;
                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        bitmap2.recycle();
                    }
                    documentScannerCameraActivity5.previewBitmap = null;
                    // Picking the filter the page already has shows its stored bitmap directly,
                    // with no reload and no background work.
                    if (filterPreset2 == scannedPage2.filter) {
                        imageView.setImageBitmap(scannedPage2.bitmap);
                        return;
                    }
                    // Otherwise the original is reloaded, the preview is dimmed to 0.72 alpha, and
                    // ImageProcessTask renders on ioExecutor with the generation number taken
                    // above. BitmapRecycleTask mode 3 receives the same loaded bitmap.
                    Bitmap bitmap = DocumentScannerCameraActivity.loadBitmap(scannedPage2.original);
                    imageView.setAlpha(0.72f);
                    BitmapRecycleTask bitmapRecycleTask = new BitmapRecycleTask(bitmap, 3);
                    ImageProcessTask imageProcessTask = new ImageProcessTask(i4, documentScannerCameraActivity5, bitmap, scannedPage2, filterPreset2, imageView);
                    ExecutorService executorService = documentScannerCameraActivity5.ioExecutor;
                    // getClass() serves only as a null check. A null executor throws here, before
                    // submitTask is reached.
                    executorService.getClass();
                    documentScannerCameraActivity5.submitTask(executorService, bitmapRecycleTask, imageProcessTask);
                    return;
                }
                return;
            }
            case 4: {
                DocumentScannerCameraActivity documentScannerCameraActivity11 = this.activity;
                Function0 task = (Function0) payload;
                // Runs the stored function only when idle. While busy it shows a wait toast
                // instead.
                if (!documentScannerCameraActivity11.busy) {
                    task.invoke();
                    return;
                } else {
                    documentScannerCameraActivity11.showToast("正在处理，请稍候");
                    return;
                }
            }
            case 5: {
                DocumentScannerCameraActivity documentScannerCameraActivity13 = this.activity;
                ScanMode scanMode = (ScanMode) payload;
                // Reselecting the active mode, or clicking while busy, does nothing.
                if (documentScannerCameraActivity13.scanMode == scanMode || documentScannerCameraActivity13.busy) {
                    return;
                }
                documentScannerCameraActivity13.scanMode = scanMode;
                DocumentOverlayView documentOverlayView = documentScannerCameraActivity13.overlayView;
                if (documentOverlayView == null) {
                    // A null overlay throws an uninitialized-property exception naming overlay.
                    // The throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                documentOverlayView.mode = scanMode;
                // Clears the overlay's points, the activity's last corners and the capture
                // request, so corners found under the previous mode are not carried into the new
                // one.
                documentOverlayView.points = null;
                documentOverlayView.invalidate();
                documentScannerCameraActivity13.lastCorners = null;
                documentScannerCameraActivity13.captureRequest = null;
                documentScannerCameraActivity13.refreshPreview();
                TextView textView4 = documentScannerCameraActivity13.statusText;
                if (textView4 != null) {
                    // With no pages the status shows the mode label. Otherwise it shows the new
                    // mode's label with the page count, so 3 pages puts 3 in the message.
                    textView4.setText(documentScannerCameraActivity13.pages.isEmpty() ? documentScannerCameraActivity13.getModeLabel() : scanMode.label + "模式，已添加" + documentScannerCameraActivity13.pages.size() + "页");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                throw null;
            }
            case 6: {
                DocumentScannerCameraActivity documentScannerCameraActivity7 = this.activity;
                SheetMenuAction sheetMenuAction = (SheetMenuAction) payload;
                // Dismisses the popup first, then posts the menu action to the main handler. The
                // action therefore runs in a later message-loop turn, after this click has
                // returned.
                documentScannerCameraActivity7.dismissPopup();
                Handler handler = documentScannerCameraActivity7.mainHandler;
                handler.post(sheetMenuAction.action::invoke);
                return;
            }
            case 7: {
                DocumentScannerCameraActivity documentScannerCameraActivity15 = this.activity;
                ReviewAction reviewAction = (ReviewAction) payload;
                // Ignored while busy with no toast, unlike modes 2 and 4.
                if (documentScannerCameraActivity15.busy) {
                    return;
                }
                reviewAction.action.invoke();
                return;
            }
            default: {
                DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
                View shutterButton = (ShutterButton) payload;
                // Cancels any running scale animation, then shrinks the button to 0.9 over 70 ms.
                // ViewTask mode 0, set as the end action, scales it back to full size.
                shutterButton.animate().cancel();
                shutterButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(70)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(new ViewTask(shutterButton, 0)).start();
                // The capture starts at once, while the press animation is still running, and
                // takePicture receives false.
                documentScannerCameraActivity.takePicture(false);
                return;
            }
        }
    }
}

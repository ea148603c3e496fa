/*
 * Maps an integer action code to one operation of the document scanner activity, so one class can
 * back many buttons and menu entries. Most codes forward to a single activity method. The inline
 * cases delete selected pages, duplicate the current page, open the filter dialog for selected
 * pages, start Word, Excel or puzzle exports in the background, clear the tag or cancel the
 * activity. Several cases return early while the activity is busy or has no pages, and code 17
 * returns the activity's isDestroyed value instead of Unit.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;

import app.channel.FilterSelectionCallback;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ScanActionTask implements Function0 {
    /**
     * Selects the branch in invoke; any code outside 0 to 28 runs the puzzle branch.
     */
    public final int action;
    public final DocumentScannerCameraActivity activity;

    public ScanActionTask(DocumentScannerCameraActivity documentScannerCameraActivity, int action) {
        this.action = action;
        this.activity = documentScannerCameraActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Shared across cases; only the multi-delete branch changes it.
        int newIndex = 0;
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        switch (this.action) {
            case 0: {
                AbstractCollection selectedPages = documentScannerCameraActivity.selectedPages;
                ArrayList pages = documentScannerCameraActivity.pages;
                if (documentScannerCameraActivity.busy || pages.isEmpty()) {
                    return unit;
                }
                // Runs before selectionMode and selectedPages are checked.
                documentScannerCameraActivity.syncSelection();
                // Without an active, non-empty selection, delete falls back to removing only the
                // current page.
                if (!documentScannerCameraActivity.selectionMode || selectedPages.isEmpty()) {
                    documentScannerCameraActivity.deleteCurrentPage();
                    return unit;
                }
                // Indices are removed from highest to lowest, so each removal leaves the remaining
                // lower indices valid. Example: with {1, 3} selected, removing 3 and then 1 hits
                // the intended pages; ascending order would remove 1 first and shift the old page
                // 3 down to 2.
                List sortedIndices = CollectionsKt.sortedWith(selectedPages, ComparisonsKt.reverseOrder());
                Iterator iterator = sortedIndices.iterator();
                while (iterator.hasNext()) {
                    int intValue = ((Number) iterator.next()).intValue();
                    // Indices outside the list are skipped instead of throwing.
                    if (intValue >= 0 && intValue < pages.size()) {
                        ((ScannedPage) pages.remove(intValue)).discard(true);
                    }
                }
                int deletedCount = sortedIndices.size();
                // Selection mode ends and the set is emptied whether or not any index was in
                // range.
                documentScannerCameraActivity.selectionMode = false;
                selectedPages.clear();
                // With no pages left, the index resets to 0 and the screen returns to the camera.
                if (pages.isEmpty()) {
                    documentScannerCameraActivity.currentPageIndex = 0;
                    documentScannerCameraActivity.showToast("已删除" + deletedCount + "页");
                    documentScannerCameraActivity.clearReview();
                    documentScannerCameraActivity.showCamera();
                } else {
                    // In descending order the first entry is the largest deleted index, and it is
                    // clamped to the new last index. Example: deleting {2, 4} from five pages
                    // leaves three, so 4 clamps to 2.
                    Integer firstIndex = (Integer) CollectionsKt.firstOrNull(sortedIndices);
                    if (firstIndex != null) {
                        int firstValue = firstIndex;
                        int lastIndex = CollectionsKt.getLastIndex(pages);
                        newIndex = firstValue > lastIndex ? lastIndex : firstValue;
                    }
                    documentScannerCameraActivity.currentPageIndex = newIndex;
                    documentScannerCameraActivity.buildPageListUi();
                    documentScannerCameraActivity.showToast("已删除" + deletedCount + "页");
                }
                return unit;
            }
            case 1:
                documentScannerCameraActivity.clearReview();
                documentScannerCameraActivity.showCamera();
                return unit;
            // Codes 2 and 9, 3 and 10, 4 and 27, and 14 and 25 call the same methods, so either
            // code of a pair behaves identically.
            case 2:
                documentScannerCameraActivity.openGallery();
                return unit;
            case 3:
                documentScannerCameraActivity.finishScanning();
                return unit;
            case 4:
                documentScannerCameraActivity.openCropEditor();
                return unit;
            case 5:
                documentScannerCameraActivity.cycleFlashMode();
                return unit;
            case 6:
                // Export needs an idle activity and at least one page; a null result from
                // prepareExportPages stops before the processing screen appears.
                if (!documentScannerCameraActivity.busy && !documentScannerCameraActivity.pages.isEmpty()) {
                    ArrayList exportPages = documentScannerCameraActivity.prepareExportPages();
                    if (exportPages != null) {
                        documentScannerCameraActivity.showProcessing(DocIcon.WORD, "Word中", "正在本地识别并生成Word");
                        // BackgroundExportTask gets mode 1 here, 2 for the table export and 0 for the
                        // puzzle.
                        DocumentScannerCameraActivity.runInBackground(documentScannerCameraActivity, new BackgroundExportTask(documentScannerCameraActivity, exportPages, 1));
                    }
                    return unit;
                }
                return unit;
            case 7:
                // Same guards as the Word export; only the icon, the texts and the background mode
                // differ.
                if (!documentScannerCameraActivity.busy && !documentScannerCameraActivity.pages.isEmpty()) {
                    ArrayList exportPages2 = documentScannerCameraActivity.prepareExportPages();
                    if (exportPages2 != null) {
                        documentScannerCameraActivity.showProcessing(DocIcon.TABLE, "识别中", "正在识别表格并生成Excel");
                        DocumentScannerCameraActivity.runInBackground(documentScannerCameraActivity, new BackgroundExportTask(documentScannerCameraActivity, exportPages2, 2));
                    }
                    return unit;
                }
                return unit;
            case 8:
                // Applies the SHADOW preset through the activity's static helper, with no busy or
                // page check here.
                DocumentScannerCameraActivity.applyFilterPreset(documentScannerCameraActivity, FilterPreset.SHADOW);
                return unit;
            case 9:
                documentScannerCameraActivity.openGallery();
                return unit;
            case 10:
                documentScannerCameraActivity.finishScanning();
                return unit;
            case 11: {
                ArrayList pages = documentScannerCameraActivity.pages;
                if (documentScannerCameraActivity.busy || pages.isEmpty()) {
                    return unit;
                }
                int maxPages = documentScannerCameraActivity.maxPages;
                // Duplicating counts toward maxPages; at the limit a toast reports it and nothing
                // changes.
                if (pages.size() >= maxPages) {
                    documentScannerCameraActivity.showToast("最多支持" + maxPages + "页");
                    return unit;
                }
                // The stored index is clamped into the list before use, so an out-of-range
                // currentPageIndex still copies a valid page.
                int sourceIndex = RangesKt.coerceIn(documentScannerCameraActivity.currentPageIndex, 0, CollectionsKt.getLastIndex(pages));
                // The copy comes from mapPaths on the source page with a DocumentActionHandler in
                // mode 1.
                ScannedPage copiedPage = ((ScannedPage) pages.get(sourceIndex)).mapPaths(new DocumentActionHandler(documentScannerCameraActivity, 1));
                // The copy is inserted right after its source and becomes current. Example:
                // current index 2 puts the copy at 3, and the toast shows page 4 because it counts
                // from 1.
                int insertIndex = sourceIndex + 1;
                pages.add(insertIndex, copiedPage);
                documentScannerCameraActivity.currentPageIndex = insertIndex;
                documentScannerCameraActivity.buildPageListUi();
                documentScannerCameraActivity.showToast("已复制为第" + (documentScannerCameraActivity.currentPageIndex + 1) + "页");
                return unit;
            }
            case 12:
                // Codes 12 and 13 differ only in the sign passed to rotateCurrentPage, as codes 22
                // and 23 do for movePage.
                documentScannerCameraActivity.rotateCurrentPage(-1);
                return unit;
            case 13:
                documentScannerCameraActivity.rotateCurrentPage(1);
                return unit;
            case 14:
                documentScannerCameraActivity.retakeCurrentPage();
                return unit;
            case 15:
                documentScannerCameraActivity.shareDocument();
                return unit;
            case 16:
                // The empty Intent with RESULT_CANCELED is set before finish, so the caller
                // receives a cancelled result.
                documentScannerCameraActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                documentScannerCameraActivity.finish();
                return unit;
            case 17:
                // The only case that returns something other than Unit.
                return documentScannerCameraActivity.isDestroyed;
            case 18:
                documentScannerCameraActivity.deleteCurrentPage();
                return unit;
            case 19:
                documentScannerCameraActivity.saveDocument();
                return unit;
            case 20:
                documentScannerCameraActivity.fileTag = null;
                // The page list is rebuilt after fileTag is set to null.
                documentScannerCameraActivity.buildPageListUi();
                documentScannerCameraActivity.showToast("已清除标签");
                return unit;
            case 21:
                documentScannerCameraActivity.editTag();
                return unit;
            case 22:
                documentScannerCameraActivity.movePage(-1);
                return unit;
            case 23:
                documentScannerCameraActivity.movePage(1);
                return unit;
            case 24:
                documentScannerCameraActivity.openSettings();
                return unit;
            case 25:
                documentScannerCameraActivity.retakeCurrentPage();
                return unit;
            case 26:
                documentScannerCameraActivity.showMoreToolsMenu();
                return unit;
            case 27:
                documentScannerCameraActivity.openCropEditor();
                return unit;
            case 28: {
                ArrayList pages = documentScannerCameraActivity.pages;
                if (documentScannerCameraActivity.busy || pages.isEmpty()) {
                    return unit;
                }
                documentScannerCameraActivity.syncSelection();
                Iterable selectedPages = documentScannerCameraActivity.selectedPages;
                // Only indices that address an existing page are kept, and they are then sorted
                // ascending.
                ArrayList validIndices = new ArrayList();
                for (Object obj : selectedPages) {
                    int intValue = ((Number) obj).intValue();
                    if (intValue >= 0 && intValue < pages.size()) {
                        validIndices.add(obj);
                    }
                }
                List sortedIndices = CollectionsKt.sorted(validIndices);
                // An empty result, including a selection that lay entirely out of range, shows a
                // prompt instead of the dialog.
                if (sortedIndices.isEmpty()) {
                    documentScannerCameraActivity.showToast("请先选择要修改的页面");
                    return unit;
                }
                // One filter per selected page, in ascending page order.
                ArrayList filters = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedIndices, 10));
                Iterator iterator = sortedIndices.iterator();
                while (iterator.hasNext()) {
                    filters.add(((ScannedPage) pages.get(((Number) iterator.next()).intValue())).filter);
                }
                // Preselect the filter only when all selected pages share it
                List distinctFilters = CollectionsKt.distinct(filters);
                FilterPreset filterPreset = (FilterPreset) (distinctFilters.size() == 1 ? distinctFilters.get(0) : null);
                // The sorted valid indices go to the FilterSelectionCallback in mode 1.
                documentScannerCameraActivity.showFilterDialog("修改已选 " + sortedIndices.size() + " 页滤镜", "仅修改已选页，未选页保持原效果", filterPreset, new FilterSelectionCallback(documentScannerCameraActivity, 1, sortedIndices));
                return unit;
            }
            default: {
                Collection selectedPages = documentScannerCameraActivity.selectedPages;
                ArrayList pages = documentScannerCameraActivity.pages;
                if (documentScannerCameraActivity.busy || pages.isEmpty()) {
                    return unit;
                }
                documentScannerCameraActivity.syncSelection();
                List puzzlePages;
                // With an active selection, the puzzle uses the selected pages in ascending index
                // order and skips indices that getOrNull cannot resolve; otherwise it takes the
                // first four pages.
                if (documentScannerCameraActivity.selectionMode && !selectedPages.isEmpty()) {
                    Iterable sortedIndices = CollectionsKt.sorted(selectedPages);
                    ArrayList foundPages = new ArrayList();
                    puzzlePages = foundPages;
                    for (Number number : (Iterable<Number>) sortedIndices) {
                        ScannedPage scannedPage = (ScannedPage) CollectionsKt.getOrNull(pages, number.intValue());
                        if (scannedPage != null) {
                            foundPages.add(scannedPage);
                        }
                    }
                } else {
                    puzzlePages = CollectionsKt.take(pages, 4);
                }
                // Reached when every selected index is out of range.
                if (puzzlePages.isEmpty()) {
                    documentScannerCameraActivity.showToast("请选择需要拼图的页面");
                    return unit;
                }
                // Rejected at maxPages in the same way as duplication, checked against the whole
                // document after the pages are chosen.
                int maxPages = documentScannerCameraActivity.maxPages;
                if (pages.size() >= maxPages) {
                    documentScannerCameraActivity.showToast("最多支持" + maxPages + "页");
                    return unit;
                }
                // At most four pages are combined; for example, six selected pages use only the
                // four lowest indices.
                Iterable limitedPages = CollectionsKt.take(puzzlePages, 4);
                ArrayList bitmaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(limitedPages, 10));
                for (ScannedPage scannedPage : (Iterable<ScannedPage>) limitedPages) {
                    // Only each page's bitmap goes to the background export.
                    bitmaps.add(scannedPage.bitmap);
                }
                if (!bitmaps.isEmpty()) {
                    documentScannerCameraActivity.showProcessing(DocIcon.PUZZLE, "拼图中", "正在生成一页拼图");
                    DocumentScannerCameraActivity.runInBackground(documentScannerCameraActivity, new BackgroundExportTask(documentScannerCameraActivity, bitmaps, 0));
                }
                return unit;
            }
        }
    }
}

/*
 * Dispatches clicks from the scanner screen's buttons according to the action number given at
 * construction. Each case reads or changes the activity's state and opens dialogs, pickers, popups
 * or background work. Most cases check busy first and then either return silently or show a wait
 * toast. Actions 2, 7, 8, 14, 15 and the default do not check busy. They close popups, restart the
 * camera or build the flash mode popup. Two buttons change role with the page list: with no pages
 * they open the image picker and the PDF picker.
 */
package app.scan;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.DocumentScannerAction;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ScannerClickListener implements View.OnClickListener {
    public final int action;
    public final DocumentScannerCameraActivity activity;

    public ScannerClickListener(DocumentScannerCameraActivity documentScannerCameraActivity, int i) {
        this.action = i;
        this.activity = documentScannerCameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        String str = "";
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        switch (i) {
            case 0:
                DocumentScannerCameraActivity documentScannerCameraActivity2 = documentScannerCameraActivity;
                if (!documentScannerCameraActivity2.busy) {
                    // Opens the rename dialog prefilled with the current title, using text input
                    // with sentence capitalisation. Unlike the tag dialog, it passes null for the
                    // clear label and its task, and DocumentActionHandler mode 2 goes last.
                    documentScannerCameraActivity2.showInputDialog("重命名扫描文档", "一个清晰的名称更容易在导出后找到", documentScannerCameraActivity2.getDocumentTitle(), "输入文档名称", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, "保存名称", null, null, new DocumentActionHandler(documentScannerCameraActivity2, 2));
                    return;
                }
                return;
            case 1:
                DocumentScannerCameraActivity documentScannerCameraActivity4 = documentScannerCameraActivity;
                // While busy, shows exportStatusText, or a generic message when that is null,
                // instead of opening the export dialog. This matches ControlClickListener mode 2.
                if (documentScannerCameraActivity4.busy) {
                    String str2 = documentScannerCameraActivity4.exportStatusText;
                    if (str2 == null) {
                        str2 = "正在处理中";
                    }
                    documentScannerCameraActivity4.showToast(str2);
                    return;
                }
                documentScannerCameraActivity4.showExportDialog();
                return;
            case 2:
                DocumentScannerCameraActivity documentScannerCameraActivity6 = documentScannerCameraActivity;
                documentScannerCameraActivity6.dismissPopup();
                return;
            case 3:
                DocumentScannerCameraActivity documentScannerCameraActivity8 = documentScannerCameraActivity;
                // While busy, a wait toast replaces the confirmation. Otherwise onConfirmClicked
                // runs, as it also does for action 6 when pages exist.
                if (documentScannerCameraActivity8.busy) {
                    documentScannerCameraActivity8.showToast("正在处理，请稍候");
                    return;
                } else {
                    documentScannerCameraActivity8.onConfirmClicked();
                    return;
                }
            case 4:
                DocumentScannerCameraActivity documentScannerCameraActivity10 = documentScannerCameraActivity;
                if (!documentScannerCameraActivity10.busy) {
                    String str3 = documentScannerCameraActivity10.fileTag;
                    if (str3 != null) {
                        str = str3;
                    }
                    // The tag dialog is prefilled with fileTag, or with an empty string
                    // when that is null. A clear-button label is passed only when the current
                    // value is non-null and not blank; otherwise null goes in its place.
                    documentScannerCameraActivity10.showInputDialog("文档标签", "用于区分作业、发票、合同等内容", str, "例如：作业、发票、合同", InputType.TYPE_CLASS_TEXT, "保存标签", str3 == null || StringsKt.isBlank(str3) ? null : "清除", new ScanActionTask(documentScannerCameraActivity10, 20), new DocumentActionHandler(documentScannerCameraActivity10, 3));
                    return;
                }
                return;
            case 5:
                DocumentScannerCameraActivity documentScannerCameraActivity12 = documentScannerCameraActivity;
                boolean z = documentScannerCameraActivity12.busy;
                ArrayList arrayList = documentScannerCameraActivity12.pages;
                // One button with two roles: with pages present it undoes the last capture, and
                // with none it opens the image picker.
                if (z) {
                    documentScannerCameraActivity12.showToast("正在处理，请稍候");
                    return;
                } else if (!arrayList.isEmpty()) {
                    boolean z2 = documentScannerCameraActivity12.busy;
                    // Removes the last page and calls discard(true) on it. The current index moves
                    // to the new last page, or to 0 when the list empties; for example, 3 pages
                    // become 2 and the index becomes 1.
                    if (!z2 && !arrayList.isEmpty()) {
                        ((ScannedPage) arrayList.remove(arrayList.size() - 1)).discard(true);
                        documentScannerCameraActivity12.currentPageIndex = arrayList.isEmpty() ? 0 : arrayList.size() - 1;
                        documentScannerCameraActivity12.refreshControls();
                        TextView textView = documentScannerCameraActivity12.statusText;
                        if (textView != null) {
                            // When no pages remain the status shows the mode label. Otherwise it
                            // shows an undo message with the remaining count.
                            textView.setText(arrayList.isEmpty() ? documentScannerCameraActivity12.getModeLabel() : "已撤销，剩余" + arrayList.size() + "页");
                            return;
                        } else {
                            // A null statusText throws an uninitialized-property exception. The
                            // page has already been removed by then.
                            Intrinsics.throwUninitializedPropertyAccessException("statusText");
                            throw null;
                        }
                    }
                    return;
                } else {
                    documentScannerCameraActivity12.openImagePicker();
                    return;
                }
            case 6:
                DocumentScannerCameraActivity documentScannerCameraActivity14 = documentScannerCameraActivity;
                if (documentScannerCameraActivity14.busy) {
                    documentScannerCameraActivity14.showToast("正在处理，请稍候");
                    return;
                } else if (documentScannerCameraActivity14.pages.isEmpty()) {
                    documentScannerCameraActivity14.openPdfPicker();
                    return;
                } else {
                    documentScannerCameraActivity14.onConfirmClicked();
                    return;
                }
            case 7:
                DocumentScannerCameraActivity documentScannerCameraActivity16 = documentScannerCameraActivity;
                // Rebuilds the camera layout before starting the camera.
                documentScannerCameraActivity16.buildCameraLayout();
                documentScannerCameraActivity16.startCamera();
                return;
            case 8:
                DocumentScannerCameraActivity documentScannerCameraActivity18 = documentScannerCameraActivity;
                documentScannerCameraActivity18.dismissPopup();
                return;
            case 9:
                DocumentScannerCameraActivity documentScannerCameraActivity20 = documentScannerCameraActivity;
                ArrayList arrayList2 = documentScannerCameraActivity20.pages;
                if (!documentScannerCameraActivity20.busy && !arrayList2.isEmpty()) {
                    // Refuses once the page count reaches maxPages and shows a toast naming the
                    // limit. For example, maxPages 20 with 20 pages stops here.
                    if (arrayList2.size() >= documentScannerCameraActivity20.maxPages) {
                        documentScannerCameraActivity20.showToast("最多支持" + documentScannerCameraActivity20.maxPages + "页");
                        return;
                    }
                    // Collects the bitmaps of at most the first four pages in list order. For
                    // example, 6 pages give 4 bitmaps and 2 pages give 2. startTask shows progress
                    // and BackgroundExportTask mode 0 then receives the bitmaps.
                    Iterable recentPages = CollectionsKt.take(arrayList2, 4);
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(recentPages, 10));
                    for (ScannedPage scannedPage2 : (Iterable<ScannedPage>) recentPages) {
                        arrayList3.add(scannedPage2.bitmap);
                    }
                    if (!arrayList3.isEmpty()) {
                        documentScannerCameraActivity20.startTask(DocIcon.PUZZLE, "拼图中", "正在生成一页拼图");
                        DocumentScannerCameraActivity.runInBackground(documentScannerCameraActivity20, new BackgroundExportTask(documentScannerCameraActivity20, arrayList3, 0));
                        return;
                    }
                    return;
                }
                return;
            case 10:
                DocumentScannerCameraActivity documentScannerCameraActivity22 = documentScannerCameraActivity;
                if (!documentScannerCameraActivity22.busy && documentScannerCameraActivity22.currentPage != null) {
                    // With the filter panel open, a toast asks the user to confirm or cancel the
                    // filter first, and the page is not added.
                    if (documentScannerCameraActivity22.filterPanelOpen) {
                        documentScannerCameraActivity22.showToast("请先确认或取消当前滤镜");
                        return;
                    } else if (documentScannerCameraActivity22.bitmapLoadFailed) {
                        documentScannerCameraActivity22.finishReview();
                        return;
                    } else {
                        // Adds the current page, leaves single page mode, and rebuilds and
                        // restarts the camera for more shots. The status then reports the updated
                        // page count.
                        documentScannerCameraActivity22.addCurrentPage();
                        documentScannerCameraActivity22.setSinglePageMode(false);
                        documentScannerCameraActivity22.buildCameraLayout();
                        documentScannerCameraActivity22.startCamera();
                        TextView textView3 = documentScannerCameraActivity22.statusText;
                        if (textView3 != null) {
                            textView3.setText("已添加" + documentScannerCameraActivity22.pages.size() + "页，可继续拍摄");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("statusText");
                        throw null;
                    }
                } else {
                    return;
                }
            case 11:
                DocumentScannerCameraActivity documentScannerCameraActivity24 = documentScannerCameraActivity;
                // Acts only while selectionMode is set. The flag is cleared together with the
                // selection before the page list is rebuilt.
                if (!documentScannerCameraActivity24.busy && documentScannerCameraActivity24.selectionMode) {
                    documentScannerCameraActivity24.selectionMode = false;
                    documentScannerCameraActivity24.selectedPages.clear();
                    documentScannerCameraActivity24.buildPageListUi();
                    return;
                }
                return;
            case 12:
                DocumentScannerCameraActivity documentScannerCameraActivity26 = documentScannerCameraActivity;
                if (!documentScannerCameraActivity26.busy) {
                    documentScannerCameraActivity26.resetStability();
                    return;
                }
                return;
            case 13:
                DocumentScannerCameraActivity documentScannerCameraActivity28 = documentScannerCameraActivity;
                boolean z3 = documentScannerCameraActivity28.busy;
                if (!z3 && !z3 && documentScannerCameraActivity28.currentPage != null) {
                    // Both paths add the current page and rebuild the page list. The
                    // bitmapLoadFailed path also clears that flag before the rebuild.
                    if (documentScannerCameraActivity28.bitmapLoadFailed) {
                        if (documentScannerCameraActivity28.bitmapLoadFailed && !z3) {
                            documentScannerCameraActivity28.addCurrentPage();
                            documentScannerCameraActivity28.bitmapLoadFailed = false;
                            documentScannerCameraActivity28.buildPageListUi();
                            return;
                        }
                        return;
                    }
                    documentScannerCameraActivity28.addCurrentPage();
                    documentScannerCameraActivity28.buildPageListUi();
                    return;
                }
                return;
            case 14:
                DocumentScannerCameraActivity documentScannerCameraActivity30 = documentScannerCameraActivity;
                // Removes any open overlay, then builds a title card holding a horizontal row with
                // one button per flash mode, and shows it as a popup.
                documentScannerCameraActivity30.removeOverlay();
                LinearLayout buildTitleCard = documentScannerCameraActivity30.buildTitleCard("闪光灯", "选择适合当前光线的补光方式");
                LinearLayout n = new LinearLayout(documentScannerCameraActivity30);
                n.setOrientation(LinearLayout.HORIZONTAL);
                n.setGravity(Gravity.CENTER_VERTICAL);
                // Four modes in a fixed order. The counter i2 sets the left margin. The
                // negative-index branch only throws on an index overflow, which four items cannot
                // reach.
                Iterator iterator = CollectionsKt.listOf(new FlashMode[]{FlashMode.ON, FlashMode.CLOSED, FlashMode.AUTO, FlashMode.ALWAYS_ON}).iterator();
                int i2 = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int i3 = i2 + 1;
                    if (i2 >= 0) {
                        FlashMode flashMode = (FlashMode) next;
                        String str4 = flashMode.label;
                        // The mode equal to the activity's flashMode is drawn as selected, with
                        // accent text, a distinct fill, a 2dp accent stroke and an accessibility
                        // suffix. The others get light text and a 1dp stroke.
                        boolean flashMode2 = flashMode == documentScannerCameraActivity30.flashMode;
                        DocumentScannerAction documentScannerAction = new DocumentScannerAction(documentScannerCameraActivity30, 3, flashMode);
                        int i4 = DocumentScannerCameraActivity.ACCENT_COLOR;
                        TextView textView4 = new TextView(documentScannerCameraActivity30);
                        textView4.setText(str4);
                        textView4.setTextSize(14.0f);
                        textView4.setTextColor(flashMode2 ? i4 : Color.rgb(226, 229, 234));
                        textView4.setTypeface(textView4.getTypeface(), Typeface.BOLD);
                        textView4.setGravity(Gravity.CENTER);
                        textView4.setIncludeFontPadding(false);
                        textView4.setBackground(DocumentScannerCameraActivity.createStrokedDrawable(flashMode2 ? Color.rgb(31, 62, 57) : DocumentScannerCameraActivity.COLOR_BUTTON_DARK, flashMode2 ? i4 : DocumentScannerCameraActivity.colorCardLight, documentScannerCameraActivity30.dp(12), documentScannerCameraActivity30.dp(flashMode2 ? 2 : 1), 0.0f, 0.0f));
                        textView4.setContentDescription(str4.concat(flashMode2 ? "，已选中" : ""));
                        textView4.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        // Each button's click goes through ButtonClickListener mode 3, wrapping a
                        // DocumentScannerAction that carries that button's flash mode.
                        textView4.setOnClickListener(new ButtonClickListener(documentScannerAction, 3));
                        // Width 0 with weight 1 splits the row evenly among the buttons. Each
                        // button after the first gets a 6dp left gap.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, documentScannerCameraActivity30.dp(54), 1.0f);
                        if (i2 > 0) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = documentScannerCameraActivity30.dp(6);
                        }
                        n.addView(textView4, layoutParams);
                        i2 = i3;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // The row fills the card's width at 62dp high with 8dp above it. showPopup then
                // displays the card, with null as its second argument.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, documentScannerCameraActivity30.dp(62));
                layoutParams2.topMargin = documentScannerCameraActivity30.dp(8);
                buildTitleCard.addView(n, layoutParams2);
                documentScannerCameraActivity30.showPopup(buildTitleCard, null);
                return;
            case 15:
                DocumentScannerCameraActivity documentScannerCameraActivity32 = documentScannerCameraActivity;
                documentScannerCameraActivity32.dismissPopup();
                return;
            default:
                DocumentScannerCameraActivity documentScannerCameraActivity34 = documentScannerCameraActivity;
                // Removes the current overlay, the same step the flash popup takes before building
                // its card.
                documentScannerCameraActivity34.removeOverlay();
                return;
        }
    }
}

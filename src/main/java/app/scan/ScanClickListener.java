/*
 * Click handler for a page position whose mode sets the behaviour. Mode 0 moves the page by the
 * distance from pendingDeleteIndex to the clicked position. Mode 1 opens the clicked page from the
 * grid. Other modes make the page current and report its number. In every mode except 0, an active
 * selection mode turns the click into a selection toggle.
 */
package app.scan;

import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

public final class ScanClickListener implements View.OnClickListener {
    public final int mode;
    public final DocumentScannerCameraActivity activity;
    public final int position;

    public ScanClickListener(DocumentScannerCameraActivity documentScannerCameraActivity, int position, int mode) {
        this.mode = mode;
        this.activity = documentScannerCameraActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        switch (this.mode) {
            case 0:
                if (documentScannerCameraActivity.busy) {
                    return;
                }
                Integer num = documentScannerCameraActivity.pendingDeleteIndex;
                if (num != null) {
                    // The offset is relative to pendingDeleteIndex. Example: with pending 1,
                    // clicking position 4 calls movePage(3). The click is ignored while busy or
                    // when nothing is pending.
                    documentScannerCameraActivity.movePage(position - num.intValue());
                    return;
                }
                return;
            case 1:
                if (documentScannerCameraActivity.selectionMode) {
                    documentScannerCameraActivity.toggleSelection(position);
                    return;
                }
                // Leaves grid view before the list is rebuilt at the clicked page.
                documentScannerCameraActivity.gridView = false;
                documentScannerCameraActivity.currentPageIndex = position;
                documentScannerCameraActivity.buildPageListUi();
                return;
            default:
                if (documentScannerCameraActivity.selectionMode) {
                    documentScannerCameraActivity.toggleSelection(position);
                    return;
                }
                // The rebuild is skipped when the page is already current, but the toast with the
                // 1-based number appears either way.
                if (documentScannerCameraActivity.currentPageIndex != position) {
                    documentScannerCameraActivity.currentPageIndex = position;
                    documentScannerCameraActivity.buildPageListUi();
                }
                documentScannerCameraActivity.showToast("当前第" + (position + 1) + "页");
                return;
        }
    }
}

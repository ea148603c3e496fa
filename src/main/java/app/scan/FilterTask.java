/*
 * Performs one of two actions for a FilterPreset, picked by mode: mode 0 applies the preset to the
 * page, any other value saves it as the default filter, announces this and shows the filter bar.
 */
package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterTask implements Function0 {
    public final DocumentScannerCameraActivity activity;
    public final FilterPreset page;
    public final int mode;

    public FilterTask(DocumentScannerCameraActivity activity, FilterPreset page, int i) {
        this.mode = i;
        this.activity = activity;
        this.page = page;
    }

    public final Object invoke() {
        switch (mode) {
            case 0 -> {
                DocumentScannerCameraActivity doc = activity;
                // The preset is applied only while the filter panel is open and no task is busy;
                // otherwise the call does nothing.
                if (doc.filterPanelOpen && !doc.busy) {
                    doc.applyFilterOrAll(page, true);
                }
                return Unit.INSTANCE;
            }
            default -> {
                // Stores the preset as the default for the current singleShot setting, reports it
                // with a toast and then shows the filter bar.
                DocumentScannerCameraActivity doc = activity;
                DocumentScannerCameraActivity.setDefaultFilter(doc, doc.singleShot, page);
                doc.showToast("\u5df2\u5c06" + page.label + "\u8bbe\u4e3a" + (doc.singleShot ? "\u5355\u62cd" : "\u591a\u62cd") + "\u9ed8\u8ba4\u6ee4\u955c");
                doc.showFilterBar();
                return Unit.INSTANCE;
            }
        }
    }
}

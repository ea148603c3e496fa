package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 swaps in a rotated page. Kind 1 applies a filter to a list of pages. The constructor used
 * sets the kind and fixes the types held in source and target.
 */
public final class RotateTask implements Function0 {
    public final int kind;
    public final Object source;
    public final DocumentScannerCameraActivity activity;
    public final Object target;
    public final String label;

    public RotateTask(ScannedPage oldPage, DocumentScannerCameraActivity documentScannerCameraActivity, ScannedPage newPage, String label) {
        this.kind = 0;
        this.source = oldPage;
        this.activity = documentScannerCameraActivity;
        this.target = newPage;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String label = this.label;
        Object target = this.target;
        Object source = this.source;
        DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
        switch (this.kind) {
            case 0:
                ((ScannedPage) source).discard(true);
                documentScannerCameraActivity.currentPage = (ScannedPage) target;
                documentScannerCameraActivity.busy = false;
                documentScannerCameraActivity.showReviewPage((ScannedPage) target);
                documentScannerCameraActivity.showToast("已" + label + "旋转");
                return unit;
            default:
                documentScannerCameraActivity.applyFilterToPages((FilterPreset) source, (ArrayList) target, label, true);
                return unit;
        }
    }

    /**
     * Here source holds the filter and target holds the page list, matching the casts in the
     * default branch.
     */
    public RotateTask(DocumentScannerCameraActivity documentScannerCameraActivity, FilterPreset filterPreset, ArrayList arrayList, String label) {
        this.kind = 1;
        this.activity = documentScannerCameraActivity;
        this.source = filterPreset;
        this.target = arrayList;
        this.label = label;
    }
}

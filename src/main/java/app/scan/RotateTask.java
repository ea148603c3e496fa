/*
 * Deferred action with two modes fixed by the constructor: kind 0 puts a new page in place of the
 * old one, and kind 1 applies a filter preset to a list of pages. source and target are untyped,
 * and invoke casts them according to kind.
 */
package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
        switch (this.kind) {
            case 0:
                ((ScannedPage) this.source).discard(true);
                // The old page is discarded first. Then the new page becomes current and busy is
                // released before the review page is rebuilt and the label appears in a toast.
                this.activity.currentPage = (ScannedPage) this.target;
                this.activity.busy = false;
                this.activity.showReviewPage((ScannedPage) this.target);
                this.activity.showToast("已" + this.label + "旋转");
                return Unit.INSTANCE;
            default:
                this.activity.applyFilterToPages((FilterPreset) this.source, (ArrayList) this.target, this.label, true);
                return Unit.INSTANCE;
        }
    }

    public RotateTask(DocumentScannerCameraActivity documentScannerCameraActivity, FilterPreset filterPreset, ArrayList arrayList, String label) {
        this.kind = 1;
        this.activity = documentScannerCameraActivity;
        this.source = filterPreset;
        this.target = arrayList;
        this.label = label;
    }
}

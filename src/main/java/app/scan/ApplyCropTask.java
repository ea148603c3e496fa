package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** On the main thread: the re-cropped page replaces the old one. */
public final class ApplyCropTask implements Function0 {
    public final ScannedPage oldPage;
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage newPage;
    public final boolean editingEdges;

    public ApplyCropTask(ScannedPage oldPage, DocumentScannerCameraActivity activity, ScannedPage newPage, boolean editingEdges) {
        this.oldPage = oldPage;
        this.activity = activity;
        this.newPage = newPage;
        this.editingEdges = editingEdges;
    }

    @Override
    public Object invoke() {
        activity.replacePage(oldPage, newPage);
        // The source photo is shared with the new page, so only the old cache files go.
        oldPage.discard(false);
        activity.resetWithMessage("已调整边缘");
        return Unit.INSTANCE;
    }
}

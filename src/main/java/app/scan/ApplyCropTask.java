package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

/** On the main thread: the re-cropped page replaces the old one. */
public final class ApplyCropTask implements v9.a_2 {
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
    public Object a() {
        activity.replacePage(oldPage, newPage);
        // The source photo is shared with the new page, so only the old cache files go.
        oldPage.discard(false);
        activity.resetWithMessage("已调整边缘");
        return i9.h_2.a;
    }
}

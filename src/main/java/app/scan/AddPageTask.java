package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

/** On the main thread: a freshly processed page joins the document (or replaces the retaken slot). */
public final class AddPageTask implements v9.a_2 {
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final boolean auto;

    public AddPageTask(DocumentScannerCameraActivity activity, ScannedPage page, boolean auto) {
        this.activity = activity;
        this.page = page;
        this.auto = auto;
    }

    @Override
    public Object a() {
        activity.onPageProcessed(page, auto);
        return i9.h_2.a;
    }
}

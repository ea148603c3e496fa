package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** On the main thread: a freshly processed page joins the document (or replaces the retaken slot). */
public final class AddPageTask implements Function0 {
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final boolean auto;

    public AddPageTask(DocumentScannerCameraActivity activity, ScannedPage page, boolean auto) {
        this.activity = activity;
        this.page = page;
        this.auto = auto;
    }

    @Override
    public Object invoke() {
        activity.onPageProcessed(page, auto);
        return Unit.INSTANCE;
    }
}

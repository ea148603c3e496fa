/*
 * Reprocesses one page with its current filter and the new adjustments on the calling thread, then
 * hands the swap to runWhenReady; any failure is reported instead through an ErrorMessageTask with
 * code 7.
 */
package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** In the background: reprocess a page with new adjustments, then swap it in on the main thread. */
public final class AdjustPageTask implements Function0 {
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final PageAdjustments adjustments;
    public final int kind;

    public AdjustPageTask(DocumentScannerCameraActivity activity, ScannedPage page, PageAdjustments adjustments, int kind) {
        this.activity = activity;
        this.page = page;
        this.adjustments = adjustments;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            ScannedPage next = activity.reprocess(page, page.filter, adjustments);
            // The swap is queued behind a PageToggleTask for the new page, and replacePage runs
            // before discard(false), so the old page has left the document before it is discarded.
            activity.runWhenReady(new PageToggleTask(next, 1), () -> {
                activity.replacePage(page, next);
                page.discard(false);
                activity.resetWithMessage("已应用图像调节");
                return Unit.INSTANCE;
            });
        } catch (Throwable t) {
            activity.runWhenReady(new common.EmptyAction(1), new ErrorMessageTask(activity, t, 7));
        }
        return Unit.INSTANCE;
    }
}

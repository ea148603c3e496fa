/*
 * Shows a freshly rendered filter thumbnail only while the filter bar and page it was made for are
 * still current; otherwise the bitmap is recycled because nothing else will take it.
 */
package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** On the main thread: a filter thumbnail is shown if its panel is still the current one. */
public final class BitmapApplyTask implements Function0 {
    public final int generation;
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final Bitmap bitmap;
    public final FilterPreset preset;

    public BitmapApplyTask(int generation, DocumentScannerCameraActivity activity, ScannedPage page, Bitmap bitmap, FilterPreset preset) {
        this.generation = generation;
        this.activity = activity;
        this.page = page;
        this.bitmap = bitmap;
        this.preset = preset;
    }

    @Override
    public Object invoke() {
        ImageView view = (ImageView) activity.pageStates.get(preset);
        // A newer filterBarGeneration, a different current page or a missing preview view each
        // mark the result as stale.
        if (generation != activity.filterBarGeneration || activity.currentPage != page || view == null) {
            bitmap.recycle();
            return Unit.INSTANCE;
        }
        Bitmap old = (Bitmap) activity.pageBitmapCache.put(preset, bitmap);
        view.setImageBitmap(bitmap);
        // The previous bitmap is recycled only after the view shows the new one, and never when it
        // is the same object, which would destroy the image on screen.
        if (old != null && old != bitmap) old.recycle();
        return Unit.INSTANCE;
    }
}

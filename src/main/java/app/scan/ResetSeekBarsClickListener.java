/*
 * Restores the default adjustments for one scanned page when its reset button is clicked. It
 * stores a fresh PageAdjustments in the shared adjustments reference and moves the three sliders
 * to match. It then asks the activity to reprocess the page with no delay, passing the same shared
 * references.
 */
package app.scan;

import android.view.View;
import android.widget.SeekBar;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.jvm.internal.Ref;

/** Resets the three adjustment sliders to the defaults and re-renders the preview. */
public final class ResetSeekBarsClickListener implements View.OnClickListener {
    public final Ref.ObjectRef adjustments;
    public final SeekBar brightness;
    public final SeekBar contrast;
    public final SeekBar detail;
    public final Ref.BooleanRef closed;
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final Ref.ObjectRef pending;
    public final Ref.ObjectRef renderer;

    public ResetSeekBarsClickListener(Ref.ObjectRef adjustments, SeekBar brightness, SeekBar contrast, SeekBar detail, Ref.BooleanRef closed, DocumentScannerCameraActivity activity, ScannedPage page, Ref.ObjectRef pending, Ref.ObjectRef renderer) {
        this.adjustments = adjustments;
        this.brightness = brightness;
        this.contrast = contrast;
        this.detail = detail;
        this.closed = closed;
        this.activity = activity;
        this.page = page;
        this.pending = pending;
        this.renderer = renderer;
    }

    @Override
    public void onClick(View view) {
        PageAdjustments defaults = new PageAdjustments();
        adjustments.element = defaults;
        // The brightness and contrast sliders hold the value plus 50, so a value of 0 sits at
        // progress 50; the detail slider is set unshifted.
        brightness.setProgress(defaults.brightness + 50);
        contrast.setProgress(defaults.contrast + 50);
        detail.setProgress(defaults.detail);
        DocumentScannerCameraActivity.scheduleProcessing(closed, activity, page, pending, adjustments, renderer, 0L);
    }
}

package app.scan;

import android.view.View;
import android.widget.SeekBar;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

/** Resets the three adjustment sliders to the defaults and re-renders the preview. */
public final class ResetSeekBarsClickListener implements View.OnClickListener {
    public final w9.n_2 adjustments;
    public final SeekBar brightness;
    public final SeekBar contrast;
    public final SeekBar detail;
    public final w9.k_2 closed;
    public final DocumentScannerCameraActivity activity;
    public final ScannedPage page;
    public final w9.n_2 pending;
    public final w9.n_2 renderer;

    public ResetSeekBarsClickListener(w9.n_2 adjustments, SeekBar brightness, SeekBar contrast, SeekBar detail, w9.k_2 closed, DocumentScannerCameraActivity activity, ScannedPage page, w9.n_2 pending, w9.n_2 renderer) {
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
        adjustments.a = defaults;
        brightness.setProgress(defaults.brightness + 50);
        contrast.setProgress(defaults.contrast + 50);
        detail.setProgress(defaults.detail);
        DocumentScannerCameraActivity.scheduleProcessing(closed, activity, page, pending, adjustments, renderer, 0L);
    }
}

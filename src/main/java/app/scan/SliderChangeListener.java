/*
 * Connects a SeekBar to one adjustment value of a page preview. Each progress change maps the bar
 * position into [minValue, maxValue], folds it into the shared value through labelFormatter,
 * updates the label text and content description, and, for user drags, asks the activity to
 * schedule processing after 100 ms. Releasing the bar schedules processing with no delay.
 */
package app.scan;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.ranges.RangesKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
	public final int minValue;
	public final int maxValue;
	public final Ref.ObjectRef valueRef;
	public final Function2 labelFormatter;
	public final TextView valueLabel;
	/**
	 * Stored as FunctionReferenceImpl, so the Function1 passed in must be a function reference
	 * such as IntToStringFunction, or the constructor throws ClassCastException.
	 */
	public final FunctionReferenceImpl labelFunction;
	public final SeekBar slider;
	public final String labelPrefix;
	public final Ref.BooleanRef restoreFlag;
	public final DocumentScannerCameraActivity activity;
	public final ScannedPage scannedPage;
	public final Ref.ObjectRef previewRef;
	public final Ref.ObjectRef reviewRef;

	public SliderChangeListener(int minValue, int maxValue, Ref.ObjectRef valueRef, Function2 labelFormatter, TextView valueLabel, Function1 labelFunction, SeekBar slider, String labelPrefix, Ref.BooleanRef restoreFlag, DocumentScannerCameraActivity activity, ScannedPage scannedPage, Ref.ObjectRef previewRef, Ref.ObjectRef reviewRef) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.valueRef = valueRef;
		this.labelFormatter = labelFormatter;
		this.valueLabel = valueLabel;
		this.labelFunction = (FunctionReferenceImpl) labelFunction;
		this.slider = slider;
		this.labelPrefix = labelPrefix;
		this.restoreFlag = restoreFlag;
		this.activity = activity;
		this.scannedPage = scannedPage;
		this.previewRef = previewRef;
		this.reviewRef = reviewRef;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The bar starts at 0, so progress is shifted by minValue: with min -50, progress 30 gives
		// -20, clamped to [-50, maxValue]; coerceIn throws if minValue exceeds maxValue.
		progress = RangesKt.coerceIn(progress + minValue, minValue, maxValue);
		// labelFormatter receives the current value and the new number, and what it returns
		// replaces the shared value.
		valueRef.element = labelFormatter.invoke(valueRef.element, Integer.valueOf(progress));
		valueLabel.setText((CharSequence) ((Function1) labelFunction).invoke(Integer.valueOf(progress)));
		slider.setContentDescription(labelPrefix + " " + progress);
		// Programmatic changes only refresh the label; processing is scheduled only for changes
		// made by the user.
		if (fromUser) {
			DocumentScannerCameraActivity.scheduleProcessing(restoreFlag, activity, scannedPage, previewRef, valueRef, reviewRef, 100L);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Releasing the slider schedules processing at once, so the final position renders without
		// the 100 ms delay used while dragging.
		DocumentScannerCameraActivity.scheduleProcessing(restoreFlag, activity, scannedPage, previewRef, valueRef, reviewRef, 0L);
	}
}

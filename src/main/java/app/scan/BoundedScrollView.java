/*
 * A ScrollView that keeps its vertical position between 0 and the amount by which its child
 * overflows, with overscroll and the scroll bar turned off. Each path that can move it clamps
 * against maxScrollOffset: programmatic scrollTo, fling, mouse wheel, overscroll and scroll-change
 * callbacks. snapToBounds pulls back any position that has left that range.
 */
package app.scan;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class BoundedScrollView extends ScrollView {
	public BoundedScrollView(DocumentScannerCameraActivity baseContext) {
		super(baseContext);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		setVerticalScrollBarEnabled(false);
		setSmoothScrollingEnabled(true);
	}

	/**
	 * Example: a 1200 px child in a 900 px view with 20 px padding top and bottom gives 1200 - 860
	 * = 340; a shorter child or no child gives 0.
	 */
	public final int maxScrollOffset() {
		View child = getChildAt(0);
		if (child == null) {
			return 0;
		}
		return Math.max(0, child.getHeight() - ((getHeight() - getPaddingTop()) - getPaddingBottom()));
	}

	public final void snapToBounds() {
		int offset = RangesKt.coerceIn(getScrollY(), 0, maxScrollOffset());
		if (offset != getScrollY()) {
			super.scrollTo(getScrollX(), offset);
		}
	}

	/**
	 * Answers from the clamped range: a negative direction checks the top, and zero or a positive
	 * direction checks the bottom.
	 */
	@Override
	public final boolean canScrollVertically(int direction) {
		int bottom = maxScrollOffset();
		if (direction < 0) {
			if (getScrollY() > 0) {
				return true;
			}
			return false;
		} else if (getScrollY() < bottom) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void fling(int velocityY) {
		// A fling toward an edge that has already been reached is dropped, and the position is
		// only re-clamped.
		if ((velocityY < 0 && getScrollY() <= 0) || (velocityY > 0 && getScrollY() >= maxScrollOffset())) {
			snapToBounds();
		} else {
			super.fling(velocityY);
		}
	}

	@Override
	public final boolean onGenericMotionEvent(MotionEvent event) {
		// Mouse wheel scrolling from a pointer source
		if (event.getAction() == MotionEvent.ACTION_SCROLL && event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
			float axisValue = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
			int bottom = maxScrollOffset();
			boolean atTop = getScrollY() <= 0;
			boolean atBottom = getScrollY() >= bottom;

			if ((axisValue > 0.0f && atTop) || (axisValue < 0.0f && atBottom)) {
				snapToBounds();
				return true;
			}

			// Each wheel unit moves 54 dp, and positive axis values scroll up; with density 2.0
			// and axis 1.0 at scrollY 300, the target is 300 - 108 = 192.
			float density = getResources().getDisplayMetrics().density;
			int value = RangesKt.coerceIn(MathKt.roundToInt(getScrollY() - (axisValue * (density * 54.0f))), 0, bottom);
			if (value != getScrollY()) {
				super.scrollTo(getScrollX(), value);
				return true;
			}

		}

		// Non-wheel events, and wheel events that would not move the view, are re-clamped and then
		// passed to the default handling.
		snapToBounds();
		return super.onGenericMotionEvent(event);
	}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		int maxScroll = maxScrollOffset();
		// An out-of-range offset is not reported; the view is scrolled back into range instead,
		// which raises a new change.
		if (t == RangesKt.coerceIn(t, 0, maxScroll)) {
			super.onScrollChanged(l, t, oldl, oldt);
		} else {
			super.scrollTo(l, RangesKt.coerceIn(t, 0, maxScroll));
		}
	}

	@Override
	public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Passing 0 as maxOverScrollY keeps the superclass from scrolling vertically past the
		// content edge.
		boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
		snapToBounds();
		return result;
	}

	@Override
	public final void scrollTo(int x, int y) {
		super.scrollTo(x, RangesKt.coerceIn(y, 0, maxScrollOffset()));
	}
}

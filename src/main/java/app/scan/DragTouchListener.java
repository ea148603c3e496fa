/*
 * Moves a floating window with the finger and treats a press and release without movement as a tap
 * that toggles the controller's expanded state. The press records the start touch and window
 * positions in the shared Ref holders. Each move offsets the window by the finger's travel from
 * that press and clamps it. Every release saves the window position.
 */
package app.scan;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Ref;

public final class DragTouchListener implements View.OnTouchListener {
    public final RouteFloatingController controller;
    public final Ref.FloatRef startRawX;
    public final Ref.FloatRef startRawY;
    public final Ref.IntRef startParamX;
    public final Ref.IntRef startParamY;
    /**
     * Set to true once the finger travels beyond the dp(4) slop during the current gesture, and
     * reset on each press.
     */
    public final Ref.BooleanRef dragged;
    public final FrameLayout container;

    public DragTouchListener(RouteFloatingController routeFloatingController, Ref.FloatRef startRawX, Ref.FloatRef startRawY, Ref.IntRef startParamX, Ref.IntRef startParamY, Ref.BooleanRef dragged, FrameLayout frameLayout) {
        this.controller = routeFloatingController;
        this.startRawX = startRawX;
        this.startRawY = startRawY;
        this.startParamX = startParamX;
        this.startParamY = startParamY;
        this.dragged = dragged;
        this.container = frameLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RouteFloatingController routeFloatingController = this.controller;
        WindowManager.LayoutParams layoutParams = routeFloatingController.layoutParams;
        if (layoutParams == null) {
            // Without layout parameters there is no window to move, so the event is left
            // unconsumed.
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        Ref.FloatRef startRawX = this.startRawX;
        Ref.FloatRef startRawY = this.startRawY;
        Ref.IntRef startParamX = this.startParamX;
        Ref.IntRef startParamY = this.startParamY;
        Ref.BooleanRef dragged = this.dragged;
        // The codes are MotionEvent's ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2); any
        // other action, such as a cancel, is consumed with no effect.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    return true;
                }
                // The offset is measured from the press point, not from the previous move, so
                // rounding does not add up; the cast truncates toward zero. Example: pressed at
                // rawX 100 with window x 50, a move to rawX 130.6 gives deltaX 30 and x 80.
                int deltaX = (int) (motionEvent.getRawX() - startRawX.element);
                int deltaY = (int) (motionEvent.getRawY() - startRawY.element);
                if (Math.abs(deltaX) > routeFloatingController.dp(4) || Math.abs(deltaY) > routeFloatingController.dp(4)) {
                    dragged.element = true;
                }
                layoutParams.x = startParamX.element + deltaX;
                layoutParams.y = startParamY.element + deltaY;
                FrameLayout frameLayout = this.container;
                View rootView = frameLayout.getRootView();
                // Clamping runs before the update, so the window manager receives the clamped
                // position rather than the raw one.
                routeFloatingController.clampPosition(layoutParams, rootView);
                routeFloatingController.windowManager.updateViewLayout(frameLayout.getRootView(), layoutParams);
                return true;
            }
            // A release without dragging counts as a tap and toggles the panel
            if (!dragged.element) {
                routeFloatingController.expanded = !routeFloatingController.expanded;
                routeFloatingController.refreshLayout();
            }
            // The position is saved after taps as well as after drags.
            routeFloatingController.savePosition(layoutParams);
            return true;
        }
        startRawX.element = motionEvent.getRawX();
        startRawY.element = motionEvent.getRawY();
        startParamX.element = layoutParams.x;
        startParamY.element = layoutParams.y;
        dragged.element = false;
        return true;
    }
}

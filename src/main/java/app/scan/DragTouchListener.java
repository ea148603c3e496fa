package app.scan;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Moves the floating window with the finger and treats a release without movement as a tap. The
 * shared holders keep the start values between events.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final RouteFloatingController controller;
    public final w9.l_2 startRawX;
    public final w9.l_2 startRawY;
    public final w9.m_2 startParamX;
    public final w9.m_2 startParamY;
    public final w9.k_2 dragged;
    public final FrameLayout container;

    public DragTouchListener(RouteFloatingController routeFloatingController, w9.l_2 startRawX, w9.l_2 startRawY, w9.m_2 startParamX, w9.m_2 startParamY, w9.k_2 dragged, FrameLayout frameLayout) {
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
        // Touches are not consumed before the window has layout params.
        if (layoutParams == null) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        w9.l_2 startRawX = this.startRawX;
        w9.l_2 startRawY = this.startRawY;
        w9.m_2 startParamX = this.startParamX;
        w9.m_2 startParamY = this.startParamY;
        w9.k_2 dragged = this.dragged;
        // Codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Other actions are consumed
        // without effect.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    return true;
                }
                int deltaX = (int) (motionEvent.getRawX() - startRawX.a);
                int deltaY = (int) (motionEvent.getRawY() - startRawY.a);
                // Movement beyond 4 dp on either axis marks a drag, so small jitter still counts
                // as a tap.
                if (Math.abs(deltaX) > routeFloatingController.dp(4) || Math.abs(deltaY) > routeFloatingController.dp(4)) {
                    dragged.a = true;
                }
                // The position is recomputed from the origin saved on down, not accumulated. For
                // example, a start x of 100 and a finger moved 30 px give x 130 before clamping.
                layoutParams.x = startParamX.a + deltaX;
                layoutParams.y = startParamY.a + deltaY;
                FrameLayout frameLayout = this.container;
                View rootView = frameLayout.getRootView();
                routeFloatingController.clampPosition(layoutParams, rootView);
                routeFloatingController.windowManager.updateViewLayout(frameLayout.getRootView(), layoutParams);
                return true;
            }
            // A release without dragging counts as a tap and toggles the panel
            if (!dragged.a) {
                routeFloatingController.expanded = !routeFloatingController.expanded;
                routeFloatingController.refreshLayout();
            }
            // The position is saved on every release, whether tap or drag.
            routeFloatingController.savePosition(layoutParams);
            return true;
        }
        // On down, the finger and window origins are recorded and the drag flag is reset.
        startRawX.a = motionEvent.getRawX();
        startRawY.a = motionEvent.getRawY();
        startParamX.a = layoutParams.x;
        startParamY.a = layoutParams.y;
        dragged.a = false;
        return true;
    }
}

package app.scan;

import android.view.View;

/**
 * Clicks in the floating window, by kind (declared with its callers' members; the route simulation
 * issue gives it its behaviour).
 */
public final class FloatingClickListener implements View.OnClickListener {
    public final RouteFloatingController controller;
    public final int kind;

    public FloatingClickListener(RouteFloatingController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}

package app.scan;

import android.view.View;

/**
 * Clicks in the floating window by kind: 0 the header (toggles), 1 the close mark (collapses), 2
 * pause or resume, 3 the control page, 4 the collapsed window (expands).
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
        RouteFloatingController controller = this.controller;
        switch (kind) {
            case 0:
                controller.expanded = !controller.expanded;
                controller.refreshLayout();
                return;
            case 1:
                controller.expanded = false;
                controller.refreshLayout();
                return;
            case 2:
                Snapshot snapshot = controller.snapshot;
                controller.requestControl(snapshot != null && "paused".equals(snapshot.state) ? "resume" : "pause");
                return;
            case 3:
                controller.openControlPage();
                return;
            default:
                if (!controller.expanded) {
                    controller.expanded = true;
                    controller.refreshLayout();
                }
        }
    }
}

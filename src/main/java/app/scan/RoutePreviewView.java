package app.scan;

import android.content.Context;
import android.view.View;

/**
 * The route preview in the floating window (declared with its callers' members; the route
 * simulation issue gives it its behaviour).
 */
public final class RoutePreviewView extends View {
    public final RouteFloatingController controller;
    public Snapshot snapshot;
    public Object layoutData;

    public RoutePreviewView(RouteFloatingController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    public Object computeLayout(Snapshot snapshot) {
        return null;
    }

    public void refresh() {
    }
}

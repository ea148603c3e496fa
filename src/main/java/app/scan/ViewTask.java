/*
 * Runnable for a deferred view step. Mode 0 animates the view back to full scale over 120 ms and
 * serves as the shutter press animation's end action. Any other mode detaches the view from its
 * parent.
 */
package app.scan;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

public final class ViewTask implements Runnable {
    public final int mode;
    public final View view;

    public ViewTask(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        switch (mode) {
            case 0:
                view.animate().scaleX(1f).scaleY(1f).setDuration(120)
                    .setInterpolator(new DecelerateInterpolator()).start();
                break;
            default:
                // A view with no parent, or one whose parent is not a ViewGroup, is left in place.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    parent = (ViewGroup) parent;
                } else {
                    parent = null;
                }
                ViewGroup viewGroup = (ViewGroup) parent;
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                break;
        }
    }
}

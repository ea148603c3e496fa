/*
 * Closes the overlay activity without animation when run. The mode field is stored, but every
 * value, 0, 1 or any other, reaches the same finishWithoutAnimation call.
 */
package app.scan;

import com.dorvavel.shadow_location.VirtualLaunchOverlayActivity;

public final class OverlayDismissTask implements Runnable {
    public final VirtualLaunchOverlayActivity activity;
    public final int mode;

    public OverlayDismissTask(VirtualLaunchOverlayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void run() {
        switch (mode) {
            case 0 -> {
                int i = VirtualLaunchOverlayActivity.NO_ANIM;
                activity.finishWithoutAnimation();
            }
            case 1 -> {
                int i = VirtualLaunchOverlayActivity.NO_ANIM;
                activity.finishWithoutAnimation();
            }
            default -> {
                int i = VirtualLaunchOverlayActivity.NO_ANIM;
                activity.finishWithoutAnimation();
            }
        }
    }
}

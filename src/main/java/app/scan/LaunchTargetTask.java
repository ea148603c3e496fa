package app.scan;

import com.dorvavel.shadow_location.VirtualLaunchOverlayActivity;

import top.niunaijun.blackbox.BlackBoxCore;

/**
 * Launches the target package for its user through the virtual-app engine. Once it is launched the
 * overlay closes when the target covers it (finishOnPause); a launch that fails closes it at once.
 */
public final class LaunchTargetTask implements Runnable {
    public final VirtualLaunchOverlayActivity activity;
    public final String packageName;
    public final int userId;
    public final int mode;

    public LaunchTargetTask(VirtualLaunchOverlayActivity activity, String packageName, int userId, int mode) {
        this.activity = activity;
        this.packageName = packageName;
        this.userId = userId;
        this.mode = mode;
    }

    @Override
    public void run() {
        boolean launched;
        try {
            launched = BlackBoxCore.get().launchApk(packageName, userId);
        } catch (Throwable e) {
            launched = false;
        }
        if (launched) {
            activity.finishOnPause = true;
        } else {
            activity.finishWithoutAnimation();
        }
    }
}

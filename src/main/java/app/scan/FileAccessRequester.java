package app.scan;

import android.app.Activity;

/**
 * The activity that asks the virtual-app engine for all-files access.
 */
public final class FileAccessRequester {
    public final Activity activity;

    public FileAccessRequester(Activity activity) {
        this.activity = activity;
    }
}

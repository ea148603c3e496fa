// Stand-in for the bundled map-search SDK's task that resends the saved consent records (renamed).
package app.privacy;

import android.content.Context;

public class ReloadTask implements Runnable {
    private final Context context;

    public ReloadTask(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        PrivacyConfig.reloadPrivacyFiles(context);
    }
}

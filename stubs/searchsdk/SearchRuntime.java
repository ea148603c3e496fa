// Stand-in for the bundled map-search SDK's start-up (renamed): it reads the service address setting.
package searchsdk;

import app.privacy.HttpSettings;

public final class SearchRuntime {
    private SearchRuntime() {
    }

    public static void init() {
        HttpSettings.init();
    }
}

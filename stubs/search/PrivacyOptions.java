// Stand-in for the map search SDK's privacy-check options (renamed).
package search;

public final class PrivacyOptions {
    public final boolean fromWebView;

    private PrivacyOptions(boolean fromWebView) {
        this.fromWebView = fromWebView;
    }

    public static PrivacyOptions build(boolean fromWebView) {
        return new PrivacyOptions(fromWebView);
    }
}

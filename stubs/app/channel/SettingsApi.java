// Stand-in for the webview plugin's WebSettings API: applies each channel's setting to the
// WebSettings (index as CommonUtils.setUpWebSettings gives it).
package app.channel;

import android.webkit.WebSettings;

import app.platform.PlatformCodec;

public class SettingsApi {
    public interface CodecProvider {
        PlatformCodec getCodec();
    }

    public CodecProvider codecProvider;

    public Object apply(int index, WebSettings settings, Object value) {
        // A null or non-Boolean value counts as false here, where the plugin's generated handler
        // casts the argument and fails instead.
        boolean on = value instanceof Boolean && (Boolean) value;
        switch (index) {
            case 0: settings.setDomStorageEnabled(on); break;
            case 1: settings.setJavaScriptEnabled(on); break;
            case 2: settings.setUserAgentString((String) value); break;
            case 3: settings.setMediaPlaybackRequiresUserGesture(on); break;
            case 4: settings.setSupportZoom(on); break;
            case 5: settings.setLoadWithOverviewMode(on); break;
            case 6: settings.setUseWideViewPort(on); break;
            case 7: settings.setDisplayZoomControls(on); break;
            case 8: settings.setBuiltInZoomControls(on); break;
            case 9: settings.setAllowFileAccess(on); break;
            case 10: settings.setAllowContentAccess(on); break;
            case 11: settings.setGeolocationEnabled(on); break;
            case 12: settings.setTextZoom(((Number) value).intValue()); break;
            case 13: return settings.getUserAgentString();
            case 14: settings.setMixedContentMode(((Number) value).intValue()); break;
            case 15: settings.setJavaScriptCanOpenWindowsAutomatically(on); break;
            default: settings.setSupportMultipleWindows(on); break;
        }
        return null;
    }
}

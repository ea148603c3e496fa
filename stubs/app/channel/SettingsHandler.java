// Compile-only stand-in for the webview plugin's settings message handler (issue 12 fills it).
package app.channel;

public class SettingsHandler {
    public SettingsHandler(SettingsApi api, int index) {
    }
}

// Compile-only stand-in for the webview plugin's settings API (issue 12 fills it).
package app.channel;

import app.platform.PlatformCodec;

public class SettingsApi {
    public interface CodecProvider {
        PlatformCodec getCodec();
    }

    public CodecProvider codecProvider;
}

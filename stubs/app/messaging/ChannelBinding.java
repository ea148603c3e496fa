// Compile-only stand-in for a Flutter basic message channel (issue 12 fills it).
package app.messaging;

import app.platform.PlatformCodec;
import app.platform.PlatformMessenger;

public class ChannelBinding {
    public ChannelBinding(PlatformMessenger messenger, String name, PlatformCodec codec, int kind) {
    }

    public void setHandler(Object handler) {
    }
}

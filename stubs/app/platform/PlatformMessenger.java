// Stand-in for the Flutter binary messenger type: where a channel's platform-side handler is set.
// The in-process app.messaging.Messenger is the one implementation.
package app.platform;

import app.messaging.Messenger;

public interface PlatformMessenger {
    void setPlatformHandler(String channel, Messenger.Handler handler);
}

// Stand-in for the webview plugin's WebSettings message handler: unpacks [settings, value] and
// runs the settings API's operation for its channel.
package app.channel;

import android.webkit.WebSettings;

import java.util.List;

import app.messaging.ChannelBinding;
import app.reply.ActionResult;

public class SettingsHandler implements ChannelBinding.MessageHandler {
    private final SettingsApi api;
    private final int index;

    public SettingsHandler(SettingsApi api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, ActionResult reply) {
        List args = (List) message;
        PigeonReply.answer(reply, () -> api.apply(index, (WebSettings) args.get(0), args.size() > 1 ? args.get(1) : null));
    }
}

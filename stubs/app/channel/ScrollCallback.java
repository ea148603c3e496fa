// Stand-in for the webview plugin's View message handler: unpacks [view, args...] and runs the
// view API's operation for its channel.
package app.channel;

import android.view.View;

import java.util.List;

import app.messaging.ChannelBinding;
import app.reply.ActionResult;

public class ScrollCallback implements ChannelBinding.MessageHandler {
    private final InstanceHost host;
    private final int index;

    public ScrollCallback(InstanceHost host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, ActionResult reply) {
        List args = (List) message;
        PigeonReply.answer(reply, () -> host.scroll(index, (View) args.get(0), args));
    }
}

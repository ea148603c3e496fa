// Stand-in for the Flutter navigation channel's platform handler (renamed): the framework's route
// messages on flutter/navigation are taken and answered with an empty success.
package dialog;

import app.reply.ActionResult;
import bridge.BridgeArgs;

public class DialogCallback implements channels.MessageHandler {
    public DialogCallback(int kind) {
    }

    @Override
    public void onMethodCall(BridgeArgs call, ActionResult result) {
        result.success(null);
    }
}

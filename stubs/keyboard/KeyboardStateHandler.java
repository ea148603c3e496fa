// Stand-in for the Flutter keyboard channel's handler (renamed): getKeyboardState answers the keys
// held down (physical to logical key codes); there is no hardware keyboard here, so none are.
package keyboard;

import java.util.HashMap;

import app.reply.ActionResult;
import bridge.BridgeArgs;

public class KeyboardStateHandler implements channels.MessageHandler {
    public KeyboardStateHandler(Object owner) {
    }

    @Override
    public void onMethodCall(BridgeArgs call, ActionResult result) {
        if ("getKeyboardState".equals(call.method)) {
            result.success(new HashMap<Long, Long>());
        } else {
            result.notImplemented();
        }
    }
}

// Stand-in for the webview plugin's generated reply wrapping: a result goes back as a one-item
// list, an error as [class name, text, cause].
package app.channel;

import java.util.Arrays;
import java.util.Collections;

import app.reply.ActionResult;

final class PigeonReply {
    private PigeonReply() {
    }

    interface Call {
        Object run();
    }

    static void answer(ActionResult reply, Call call) {
        Object result;
        try {
            result = Collections.singletonList(call.run());
        } catch (RuntimeException e) {
            result = Arrays.asList(e.getClass().getSimpleName(), e.toString(), "Cause: " + e.getCause());
        }
        reply.success(result);
    }
}

// Stand-in for the Flutter engine's messenger (the engine is a host that cannot be had here): an
// in-process switchboard between the app's channels and the Dart side. The Dart side is whoever
// calls setDartHandler and callPlatform; calls sent to it before it listens wait, as the engine's
// channel buffers do. A message channel's message arrives as a call without a method name whose
// arguments are the message; the reply is the result's success value.
package app.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reply.ActionResult;
import bridge.BridgeArgs;

public final class Messenger implements messaging.MessageSink, engine.EngineMessenger {
    public interface Handler {
        void onMethodCall(BridgeArgs call, ActionResult result);
    }

    private final Map<String, Handler> platformHandlers = new HashMap<>();
    private final Map<String, Handler> dartHandlers = new HashMap<>();
    private final Map<String, List<Object[]>> waiting = new HashMap<>();

    @Override
    public void setPlatformHandler(String channel, Handler handler) {
        platformHandlers.put(channel, handler);
    }

    /** The Dart side starts listening on a channel and receives what waited for it. */
    public void setDartHandler(String channel, Handler handler) {
        dartHandlers.put(channel, handler);
        List<Object[]> calls = waiting.remove(channel);
        if (calls != null) {
            for (Object[] call : calls) {
                handler.onMethodCall((BridgeArgs) call[0], (ActionResult) call[1]);
            }
        }
    }

    /** A call from the Dart side to the app; a channel without a handler answers not implemented. */
    public void callPlatform(String channel, String method, Object arguments, ActionResult result) {
        Handler handler = platformHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new BridgeArgs(method, arguments), result);
    }

    /** A call from the app to the Dart side. */
    public void callDart(String channel, String method, Object arguments, ActionResult result) {
        BridgeArgs call = new BridgeArgs(method, arguments);
        Handler handler = dartHandlers.get(channel);
        if (handler == null) {
            waiting.computeIfAbsent(channel, k -> new ArrayList<>()).add(new Object[] {call, result});
            return;
        }
        handler.onMethodCall(call, result);
    }
}

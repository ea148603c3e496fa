// Stand-in for the Flutter method channel on the in-process messenger.
package app.platform;

import app.messaging.Codec;
import app.messaging.Messenger;
import app.reply.ActionResult;

public final class PlatformChannel {
    private static final ActionResult NO_REPLY = new ActionResult() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void fail(String code, String message, Object details) {
        }

        @Override
        public void notImplemented() {
        }
    };

    public final Messenger messenger;
    public final String name;
    public final Codec codec;
    public final int kind;

    public PlatformChannel(Messenger messenger, String name, Codec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.kind = kind;
    }

    public void setMethodCallHandler(Messenger.Handler handler) {
        messenger.setPlatformHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, ActionResult callback) {
        messenger.callDart(name, method, arguments, callback != null ? callback : NO_REPLY);
    }

    /**
     * A message on a message channel (kind 14): it reaches the Dart side as a call without a method
     * name; the Dart side's success value is the reply.
     */
    public void send(Object message, app.callbacks.ReplyAdapter reply) {
        messenger.callDart(name, null, message, reply == null ? NO_REPLY : new ActionResult() {
            @Override
            public void success(Object result) {
                reply.reply(result);
            }

            @Override
            public void fail(String code, String message, Object details) {
                reply.reply(java.util.Arrays.asList(code, message, details));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        });
    }
}

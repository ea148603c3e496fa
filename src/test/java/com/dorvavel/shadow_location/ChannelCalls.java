/*
 * Test helpers that act as the Dart side of MainActivity's channel. send wraps a call in a Reply,
 * passes it to callPlatform on MainActivity.CHANNEL, then blocks in waitFor, idling the main
 * looper until a callback marks the reply done. Reply keeps one outcome, and map() turns a failure
 * into an AssertionError. Recorder appends every outcome to a list owned by the caller. args
 * builds ordered argument maps.
 */
package com.dorvavel.shadow_location;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reply.ActionResult;

/** Sends calls on MainActivity's channel as the Dart side does, and waits for the reply. */
public final class ChannelCalls {
    public static final class Reply implements ActionResult {
        /**
         * done is volatile and written after value or code, so once waitFor sees it true on the
         * test thread the other fields are visible too.
         */
        public volatile boolean done;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void fail(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            done = true;
        }

        @Override
        public void notImplemented() {
            code = "not_implemented";
            done = true;
        }

        /**
         * Throws for an error or notImplemented. Otherwise it casts value, which fails if the
         * reply was not a Map.
         */
        public Map map() {
            if (code != null) {
                throw new AssertionError(code + ": " + message);
            }
            return (Map) value;
        }
    }

    /** Keeps every answer in order: success values, error codes, or "notImplemented". */
    public static final class Recorder implements ActionResult {
        public final java.util.List<Object> replies;

        public Recorder(java.util.List<Object> replies) {
            this.replies = replies;
        }

        @Override
        public void success(Object value) {
            replies.add(value);
        }

        @Override
        public void fail(String code, String message, Object details) {
            replies.add(code);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    }

    /**
     * Alternating key/value pairs. An odd count throws out of bounds, keys must be Strings, a
     * repeated key keeps its last value, and LinkedHashMap keeps insertion order.
     */
    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static Reply send(MainActivity activity, String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        activity.messenger.callPlatform(MainActivity.CHANNEL, method, arguments, reply);
        waitFor(reply);
        return reply;
    }

    public static void waitFor(Reply reply) {
        // A 20 s wall-clock deadline, idling the main looper every 5 ms so posted replies run.
        long end = System.currentTimeMillis() + 20000;
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A reply that never comes becomes a test failure instead of a hang.
        if (!reply.done) {
            throw new AssertionError("no reply");
        }
    }
}

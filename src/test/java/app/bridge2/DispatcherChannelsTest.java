/*
 * Dispatcher's behavior is picked by its constructor arguments, a kind number and a receiver
 * object; these tests build each variant and check it through a shared Messenger or the receiver's
 * fields. Replies recorded through result land in one list in call order, and the Dart-side
 * handlers answer synchronously, so assertions compare whole lists by position.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.view.PointerIcon;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.futures.CancelableFuture;
import app.futures.ResultCallback;
import app.messaging.Messenger;
import capture.SessionHandle;
import messaging.DartMessenger;
import signals.SignalGenerator;
import tasks.TaskResult;

@RunWith(RobolectricTestRunner.class)
public class DispatcherChannelsTest {
    final Context context = RuntimeEnvironment.getApplication();
    final Messenger messenger = new Messenger();
    final List<Object> replies = new ArrayList<>();
    final app.reply.ActionResult result = new com.dorvavel.shadow_location.ChannelCalls.Recorder(replies);

    @Test
    public void navigationAndKeyboardChannelsAnswerTheDartSide() {
        // Built with only a messenger, the dispatcher answers routeInformationUpdated with null.
        new Dispatcher((engine.EngineMessenger) messenger);
        messenger.callPlatform("flutter/navigation", "routeInformationUpdated", Collections.singletonMap("uri", "/a"), result);

        Dispatcher binary = new Dispatcher(0, new DartMessenger(messenger));
        // A second dispatcher given the first as its BinaryMessenger serves the keyboard channel:
        // getKeyboardState replies with an empty map, another method with notImplemented.
        new Dispatcher((channels.BinaryMessenger) binary);
        messenger.callPlatform("flutter/keyboard", "getKeyboardState", null, result);
        messenger.callPlatform("flutter/keyboard", "other", null, result);

        assertEquals(java.util.Arrays.asList(null, Collections.emptyMap(), "notImplemented"), replies);
    }

    @Test
    public void binaryMessengerSendsToTheDartSideAndGetsTheReply() {
        Dispatcher binary = new Dispatcher(0, new DartMessenger(messenger));
        // The Dart handler replies with the first byte plus one, so sending 41 records 42.
        messenger.setDartHandler("ping", (call, reply) -> reply.success(((ByteBuffer) call.arguments).get(0) + 1));
        binary.sendWithReply("ping", ByteBuffer.wrap(new byte[] {41}), replies::add);
        // No handler is set for nobody yet, so the reply is null; adding one later does not change
        // it, and sendMessage takes no reply, so nothing more is recorded.
        binary.sendWithReply("nobody", ByteBuffer.allocate(1), replies::add);
        binary.sendMessage("ping", ByteBuffer.wrap(new byte[] {1}));
        messenger.setDartHandler("nobody", (call, reply) -> reply.notImplemented());
        assertEquals(java.util.Arrays.asList(42, null), replies);

        binary.setMessageHandler("from.dart", (call, reply) -> reply.success(call.arguments));
        messenger.callPlatform("from.dart", null, "hi", result);
        // A null handler unregisters the channel, so the same call now gets notImplemented.
        binary.setMessageHandler("from.dart", null);
        messenger.callPlatform("from.dart", null, "hi", result);
        assertEquals(java.util.Arrays.asList(42, null, "hi", "notImplemented"), replies);
    }

    @Test
    public void futureCallbacksCompleteCloseOrRunByKind() throws Exception {
        ResultCallback completer = new ResultCallback();
        completer.future = new CancelableFuture(completer);
        // Kind 1 completes the callback's future with the success value or, on error,
        // exceptionally with that error as cause.
        new Dispatcher(1, completer).onSuccess("done");
        assertEquals("done", completer.future.get());

        ResultCallback failing = new ResultCallback();
        failing.future = new CancelableFuture(failing);
        new Dispatcher(1, failing).onError(new IllegalStateException("no camera"));
        // With no fail call here, the isCompletedExceptionally check below is what fails the test
        // if get returns normally.
        try {
            failing.future.get();
        } catch (ExecutionException e) {
            assertEquals("no camera", e.getCause().getMessage());
        }
        assertTrue(failing.future.isCompletedExceptionally());

        SessionHandle session = new SessionHandle();
        // Kind 24 closes the session only on error; a success leaves it open.
        new Dispatcher(24, session).onSuccess(null);
        assertFalse(session.closed);
        new Dispatcher(24, session).onError(new RuntimeException());
        assertTrue(session.closed);

        // Kind 5 runs the wrapped pending runnable on success.
        new Dispatcher(5, new executors.PendingRunnable(() -> replies.add("ran"))).onSuccess(null);
        assertEquals(Collections.singletonList("ran"), replies);
    }

    @Test
    public void everyResizeCursorGetsItsDiagonal() {
        cursor.MouseCursorPlugin plugin = new cursor.MouseCursorPlugin();
        pointer.PointerIconTarget view = new pointer.PointerIconTarget(context);
        plugin.view = view;
        Dispatcher cursors = new Dispatcher(0, plugin);
        // Down-left and up-right lie on one diagonal, so resizeDownLeft gives the top-right icon;
        // unknown names fall back to the plain arrow.
        cursors.setCursor("resizeDownLeft");
        assertEquals(PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW, view.getPointerIcon().getType());
        cursors.setCursor("resizeUpLeft");
        assertEquals(PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW, view.getPointerIcon().getType());
        cursors.setCursor("unknown");
        assertEquals(PointerIcon.TYPE_ARROW, view.getPointerIcon().getType());
    }

    /**
     * The max digital zoom key is set only when value is non-null.
     */
    private float maxZoom(Float value) {
        characteristics.CharacteristicsReader reader = new characteristics.CharacteristicsReader();
        reader.characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        if (value != null) {
            shadowOf(reader.characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, value);
        }
        return new Dispatcher(0, reader).getMaxZoom();
    }

    private static TaskResult failed(int status) {
        api.ApiFailure.Status code = new api.ApiFailure.Status();
        code.statusCode = status;
        TaskResult task = new TaskResult();
        task.setException(new api.ApiFailure(code));
        return task;
    }

    @Test
    public void smallJobsOnTheirLibraries() {
        // The reported max zoom is never below 1: 4 stays 4, 0.5 is raised to 1, and a missing key
        // gives 1.
        assertEquals(4f, maxZoom(4f), 0f);
        assertEquals(1f, maxZoom(0.5f), 0f);
        assertEquals(1f, maxZoom(null), 0f);

        adsruntime.AppSetSourceHolder holder = new adsruntime.AppSetSourceHolder();
        holder.appSetIdSource = new appset.AppSetIdSource();
        Dispatcher appSet = new Dispatcher(0, holder);
        // Status 17 becomes a successful task, 43000 and 15 become failures whose messages mention
        // an internal error and a time-out, and status 8 comes back as the same task object.
        assertTrue(((TaskResult) appSet.handleAppSetIdResult(failed(17))).isSuccessful());
        assertTrue(((TaskResult) appSet.handleAppSetIdResult(failed(43000))).getException().getMessage().contains("internal error"));
        assertTrue(((TaskResult) appSet.handleAppSetIdResult(failed(15))).getException().getMessage().contains("timed out"));
        TaskResult other = failed(8);
        assertSame(other, appSet.handleAppSetIdResult(other));

        SignalGenerator generator = new SignalGenerator();
        Dispatcher signals = new Dispatcher(0, generator);
        for (int i = 0; i < 4; i++) {
            // After four calls with an exception, one with null and a fifth with an exception, the
            // generator must be initialized with exactly four attempts counted, so the call made
            // after u_3 adds none.
            signals.w(new RuntimeException("no webview"));
        }
        signals.u_3(null);
        signals.w(new RuntimeException("no webview"));
        assertTrue(generator.initialized.get());
        assertEquals(4, generator.initAttempts.get());

        com.google.android.gms.ads.nativead.NativeAdView view = new com.google.android.gms.ads.nativead.NativeAdView();
        view.b_3.mediaContent = "video";
        new Dispatcher(0, view).clearMediaContent();
        assertNull(view.b_3.mediaContent);

        // Kind 0 with the result as receiver sends a single null reply when detached.
        new Dispatcher(0, result).onDetached();
        assertEquals(Collections.singletonList(null), replies);
    }
}

/*
 * Each test builds the receiver objects by hand, runs a TaskRunnable of one kind synchronously on
 * the test thread and then reads the receiver's fields, so no looper or executor is involved.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraFacade;
import app.camera.CameraHost;
import app.camera.CaptureListener;
import app.camera.RepeatingUseCase;
import app.core.PreviewFrameRequest;
import app.futures.CancelableFuture;
import app.futures.ResultCallback;
import app.preview.SessionState;
import app.usecase.UseCaseState;

/** The camera library's kinds of TaskRunnable that keep session state. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableKindsTest {
    /**
     * The future is given the callback it belongs to, so completing the callback shows up in
     * future.get.
     */
    private static ResultCallback callback() {
        ResultCallback callback = new ResultCallback();
        callback.future = new CancelableFuture(callback);
        return callback;
    }

    @Test
    public void futuresAreCompletedOrCancelled() throws Exception {
        ResultCallback done = callback();
        CancelableFuture other = new CancelableFuture(callback());
        // Kind 0 completes the receiver's future with null and cancels the future passed as
        // argument.
        new TaskRunnable(done, 0, other).run();
        assertNull(done.future.get());
        assertTrue(other.isCancelled());

        CameraFacade facade = new CameraFacade();
        ResultCallback attached = callback();
        // With no repeating use case the kind 15 answer is false; once its state is stored under
        // idOf with attached set, the answer is true.
        new TaskRunnable(facade, attached, 15).run();
        assertEquals(Boolean.FALSE, attached.future.get());
        facade.repeatingUseCase = new RepeatingUseCase();
        UseCaseState state = new UseCaseState();
        state.attached = true;
        facade.attachState.states.put(CameraFacade.idOf(facade.repeatingUseCase), state);
        attached = callback();
        new TaskRunnable(facade, attached, 15).run();
        assertEquals(Boolean.TRUE, attached.future.get());
    }

    @Test
    public void useCasesAndListenersLeaveTheSession() {
        CameraFacade facade = new CameraFacade();
        UseCaseState attached = new UseCaseState();
        attached.active = attached.attached = true;
        UseCaseState detached = new UseCaseState();
        detached.active = true;
        facade.attachState.states.put("preview", attached);
        facade.attachState.states.put("analysis", detached);
        // Kind 16 turns off the named use case; an attached one keeps its map entry as inactive,
        // while a detached one is removed.
        new TaskRunnable(facade, 16, "preview").run();
        new TaskRunnable(facade, 16, "analysis").run();
        assertFalse(attached.active);
        assertSame(attached, facade.attachState.states.get("preview"));
        assertFalse(facade.attachState.states.containsKey("analysis"));

        CameraHost host = new CameraHost();
        CaptureListener listener = new CaptureListener();
        host.listenerRegistry.listeners.add(listener);
        host.listenerRegistry.executors.put(listener, (Runnable) () -> { });
        // Kind 12 must drop the listener from both the list and the executor map.
        new TaskRunnable(host, 12, listener).run();
        assertTrue(host.listenerRegistry.listeners.isEmpty());
        assertTrue(host.listenerRegistry.executors.isEmpty());

        SessionState session = new SessionState();
        PreviewFrameRequest active = new PreviewFrameRequest(new android.util.Size(4, 3), true);
        AtomicInteger released = new AtomicInteger();
        session.activeRequest = active;
        session.releaser = released::incrementAndGet;
        // A request other than the active one leaves activeRequest in place. Across both runs the
        // releaser is invoked twice in total, but only the run given the active request clears
        // activeRequest and releaser.
        new TaskRunnable(session, 10, new PreviewFrameRequest(new android.util.Size(4, 3), true)).run();
        assertSame(active, session.activeRequest);
        session.releaser = released::incrementAndGet;
        new TaskRunnable(session, 10, active).run();
        assertNull(session.activeRequest);
        assertNull(session.releaser);
        assertEquals(2, released.get());
    }
}

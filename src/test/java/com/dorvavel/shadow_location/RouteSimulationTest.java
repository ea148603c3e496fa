/*
 * Drives the route-simulation floating window under Robolectric. Each test sends platform-channel
 * calls through MainActivity's messenger, and the call helper hands every service intent those
 * calls start to one shared RouteSimulationKeepAliveService. Assertions then read that service's
 * RouteFloatingController views, its session map and the calls captured on the Dart side. The
 * tests cover start, update and stop text and progress, buttons that report back over the channel,
 * header dragging with clamping and a saved position, expiry of silent sessions, and map tiles
 * drawn from a local HTTP server. The main looper is idled after each step so that work posted to
 * it runs before the assertions.
 */
package com.dorvavel.shadow_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.reply.ActionResult;
import app.scan.RouteFloatingController;
import app.scan.RoutePreviewView;
import app.scan.Snapshot;
import app.scan.TileLoader;
import bridge.BridgeArgs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteSimulationTest {
    private MainActivity activity;
    /**
     * Every call the Android side sends toward Dart lands here in order, so tests read it by index
     * from 0.
     */
    private final List<BridgeArgs> dartCalls = new ArrayList<>();
    /**
     * Holds one entry per channel reply: the success value, the error code, or the text
     * notImplemented.
     */
    private final List<Object> replies = new ArrayList<>();
    /**
     * Built by call from the first started-service intent and then reused, so every later intent
     * reaches the same sessions and controller.
     */
    private RouteSimulationKeepAliveService service;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so its messenger exists
        // before the Dart handler is set on it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.messenger.setDartHandler(MainActivity.CHANNEL, (call, result) -> dartCalls.add(call));
        // Drops anything the activity sent to Dart while starting up, so each test sees only the
        // calls its own actions cause.
        dartCalls.clear();
    }

    /**
     * Builds the argument map for start, update and stop. sessionId and title stay fixed, and
     * totalDistance is 1234 m, which the window shows as 1.2 km.
     */
    private static Map<String, Object> state(String state, double moved, double progress) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", "s1");
        map.put("title", "Home to office");
        map.put("state", state);
        map.put("movedDistance", moved);
        map.put("totalDistance", 1234.0);
        map.put("progress", progress);
        return map;
    }

    /** The Dart side calls the channel; the service it starts runs the intent. */
    private void call(String method, Map<String, Object> args) {
        // The reply callback records the outcome instead of asserting, so a test can count the
        // replies afterwards.
        activity.messenger.callPlatform(MainActivity.CHANNEL, method, args, new ActionResult() {
            public void success(Object result) { replies.add(result); }
            public void fail(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        });
        Intent intent;
        // Robolectric does not run services started with startService, so each queued intent is
        // passed to onStartCommand by hand until the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(RouteSimulationKeepAliveService.class, intent).create().get();
            }
            service.onStartCommand(intent, 0, 1);
        }
        // Runs whatever the service posted to the main looper, such as showing or updating the
        // window.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheWindowAndUpdatesMoveTheProgress() {
        // With moved 850 and progress 0.7, the window shows 850 m, 1.2 km and 70%, and the bar
        // reads 700, so the bar's scale is 0 to 1000.
        call("startRouteSimulation", state("running", 850, 0.7));
        RouteFloatingController window = service.controller;
        assertNotNull(window.rootView);
        assertTrue(window.rootView.isAttachedToWindow());
        assertEquals("Home to office", window.titleView.getText().toString());
        assertEquals("运行中", window.statusView.getText().toString());
        assertEquals("已移动 850 m  ·  总里程 1.2 km  ·  70%", window.distanceView.getText().toString());
        assertEquals(700, window.progressBar.getProgress());

        // A paused state changes the status text and relabels the pause button as the resume
        // action.
        call("updateRouteSimulation", state("paused", 1100, 0.9));
        assertEquals(900, window.progressBar.getProgress());
        assertEquals("已暂停", window.statusView.getText().toString());
        assertEquals("继续", window.pauseButton.getText().toString());

        // Stop removes the session and detaches the window, leaving rootView null. The count of
        // three shows that start, update and stop were each answered.
        call("stopRouteSimulation", state("paused", 1100, 0.9));
        assertTrue(service.sessions.isEmpty());
        assertNull(window.rootView);
        assertEquals(3, replies.size());
    }

    @Test
    public void pauseAndControlPageAskTheDartSide() {
        call("startRouteSimulation", state("running", 850, 0.7));
        // Clicking pause changes no state locally. It sends routeSimulationControlRequested to
        // Dart with the action and the session id.
        service.controller.pauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("routeSimulationControlRequested", dartCalls.get(0).method);
        assertEquals("pause", dartCalls.get(0).argument("action"));
        assertEquals("s1", dartCalls.get(0).argument("sessionId"));

        ((android.view.ViewGroup) service.controller.controlsRow).getChildAt(1).performClick();
        // The second child of the controls row asks Dart for openControlPage and also starts
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("openControlPage", dartCalls.get(1).argument("action"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Sends one synthetic touch at view-local coordinates, then idles the looper so any posted
     * layout update applies before the test reads the params.
     */
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragMovesClampsAndSavesTheWindowAndTapsToggleIt() {
        call("startRouteSimulation", state("running", 850, 0.7));
        RouteFloatingController window = service.controller;
        // The controller changes this same LayoutParams object as the window moves, so later reads
        // of params see the new position.
        WindowManager.LayoutParams params = window.layoutParams;
        int startX = params.x;
        int startY = params.y;
        // A down at (20,20) and a move to (50,60) is a drag of +30, +40. The window shifts by that
        // much, and the new x is saved in prefs under the key x.
        touch(window.header, MotionEvent.ACTION_DOWN, 20, 20);
        touch(window.header, MotionEvent.ACTION_MOVE, 50, 60);
        touch(window.header, MotionEvent.ACTION_UP, 50, 60);
        assertEquals(startX + 30, params.x);
        assertEquals(startY + 40, params.y);
        assertEquals(startX + 30, window.prefs.getInt("x", -1));
        // A drag does not count as a tap, so the controls stay hidden.
        assertEquals(View.GONE, window.controlsRow.getVisibility());

        touch(window.header, MotionEvent.ACTION_DOWN, 20, 20);
        // A move of 4980 px would push the window off screen. x is clamped so that the window's
        // right edge meets the display width.
        touch(window.header, MotionEvent.ACTION_MOVE, 5000, 20);
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width - window.rootView.getWidth(), params.x);

        touch(window.header, MotionEvent.ACTION_DOWN, 20, 20);
        // A 1 px movement still counts as a tap. It expands the window, shows the controls and
        // widens the window to 284 dp.
        touch(window.header, MotionEvent.ACTION_UP, 21, 20);
        assertTrue(window.expanded);
        assertEquals(View.VISIBLE, window.controlsRow.getVisibility());
        assertEquals(window.dp(284), params.width);
        touch(window.header, MotionEvent.ACTION_DOWN, 20, 20);
        // A second tap collapses the window again.
        touch(window.header, MotionEvent.ACTION_UP, 20, 20);
        assertEquals(View.GONE, window.controlsRow.getVisibility());

        // The next window starts where this one was left.
        RouteFloatingController next = new RouteFloatingController(service);
        // The new controller reads the saved position, so its layout params match where the first
        // window stopped.
        next.show(window.snapshot);
        assertEquals(params.x, next.layoutParams.x);
        assertEquals(params.y, next.layoutParams.y);
    }

    @Test
    public void aSessionWithoutUpdatesIsReleasedAsExpired() {
        call("startRouteSimulation", state("running", 850, 0.7));
        // Each update restarts the keep-alive timer. After a wait of KEEP_ALIVE_MS minus 1 s, an
        // update, and the same wait again, the session is still alive. Two more seconds put the
        // time since the last update 1 s past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RouteSimulationKeepAliveService.KEEP_ALIVE_MS - 1000));
        call("updateRouteSimulation", state("running", 900, 0.75));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RouteSimulationKeepAliveService.KEEP_ALIVE_MS - 1000));
        assertEquals(1, service.sessions.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Expiry clears the session, detaches the window and tells Dart to release the session
        // with reason expired.
        assertTrue(service.sessions.isEmpty());
        assertNull(service.controller.rootView);
        assertEquals("release", dartCalls.get(0).argument("action"));
        assertEquals("expired", dartCalls.get(0).argument("reason"));
    }

    @Test
    public void thePreviewDrawsTheRouteOverTilesFromTheTileHost() throws Exception {
        // Every tile request is answered with a solid green 256 px PNG, so any drawn tile pixel
        // must read green.
        Bitmap green = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port. The handler records each query string so the
        // test can check the zoom it asked for.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appmaptile", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // tileHost is static, so the old value is saved here and restored in finally, which keeps
        // other tests on their own host.
        String host = RouteFloatingController.tileHost;
        RouteFloatingController.tileHost = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            RouteFloatingController controller = new RouteFloatingController(RuntimeEnvironment.getApplication());
            RoutePreviewView preview = new RoutePreviewView(controller, RuntimeEnvironment.getApplication());
            // Two coordinate pairs a few hundredths of a degree apart give the view a short route
            // to fit.
            List<double[]> points = Arrays.asList(new double[] {39.90, 116.39}, new double[] {39.92, 116.42});
            preview.snapshot = new Snapshot("s1", "t", "running", 0, 0, 0.5, points);
            // Giving the view a 200 by 120 size lets it compute its layout data and request tiles.
            preview.layout(0, 0, 200, 120);
            // Tiles load on other threads, so the test polls every 20 ms and fails after 5 s. It
            // stops once at least one request has arrived, no load is still active, and each
            // request has a pending callback.
            for (long end = System.currentTimeMillis() + 5000; controller.pendingCallbacks.size() < queries.size()
                    || !controller.activeKeys.isEmpty() || queries.isEmpty(); ) {
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            // A tile that arrives while the view is in no window is still handed on.
            new TileLoader(preview, controller, "0/0/0", 0, 0, 0).run();
            // Idling the main looper lets the pending tile callbacks run before the view is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            // The request names the zoom that the view chose in its layout data.
            assertTrue(queries.get(0), queries.get(0).contains("&z=" + preview.layoutData.zoom));
            Bitmap drawn = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
            preview.draw(new android.graphics.Canvas(drawn));
            // A pixel near the top-left corner reads green, so the served tiles were drawn.
            assertEquals(Color.GREEN, drawn.getPixel(2, 2));
        } finally {
            RouteFloatingController.tileHost = host;
            server.stop(0);
        }
    }
}

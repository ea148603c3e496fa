/*
 * Robolectric tests that drive bridge objects the way the app does, either by running a
 * TaskRunnable of a given kind on the test thread or by sending a named call through a Messenger
 * whose handlers a helper set up. Channel replies go through a Recorder into one list in call
 * order, so each test reads a reply by its position. Work queued on the main handler is only seen
 * after the main looper is idled, which the surface tests do before their second round of checks.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;
import app.camera.QuirkSettingsHolder;
import app.channel.InstanceHost;
import app.channel.SettingsApi;
import app.core.PreviewFrameRequest;
import app.executor.TaskExecutor;
import app.messaging.Messenger;
import app.provider.CameraCache;
import app.reply.ActionResult;
import app.task.CameraOutputTarget;
import app.task.GlRenderer;
import app.task.SurfaceRenderer;
import app.text.AppHelpers;
import app.init.Bootstrap;
import app.text.CommonUtils;
import com.google.android.gms.internal.ads.ky1;
import com.google.android.gms.internal.ads.l11;
import com.google.android.gms.internal.ads.oi;
import com.google.android.gms.internal.ads.sy1;
import camera.OutputSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import quirks.QuirkRegistry;
import sqlite.SqlDatabase;
import target.TargetOptions;

@RunWith(RobolectricTestRunner.class)
public class CameraChannelTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test method, so this list starts empty each time and
     * replies.get(n) is the reply to that test's nth call made with result.
     */
    final List<Object> replies = new ArrayList<>();
    final ActionResult result = new com.dorvavel.shadow_location.ChannelCalls.Recorder(replies);

    /**
     * Handler, executor and GL renderer all sit on the main looper, and glThread is the current
     * thread with initialized already true, so kind 4 and kind 2 tasks run here as if on a ready
     * GL thread.
     */
    private SurfaceRenderer renderer() {
        SurfaceRenderer renderer = new SurfaceRenderer();
        renderer.handler = new Handler(Looper.getMainLooper());
        renderer.executor = new TaskExecutor(renderer.handler);
        renderer.glRenderer = new GlRenderer();
        renderer.glRenderer.glThread = Thread.currentThread();
        renderer.glRenderer.initialized.set(true);
        return renderer;
    }

    @Test
    public void rendererTakesASurfaceRequestAndFreesItsSurfaceOnCancel() {
        SurfaceRenderer renderer = renderer();
        PreviewFrameRequest request = new PreviewFrameRequest(new Size(640, 480), false);
        // Kind 4 hands the preview request to the renderer; the checks show it gets a valid
        // surface and the renderer counts one input surface.
        new TaskRunnable(renderer, 4, request).run();
        assertTrue(request.surface.isValid());
        assertEquals(1, renderer.inputSurfaceCount);

        request.cancel();
        // Idling runs anything the cancel queued on the main handler before the surface and count
        // are checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(request.surface.isValid());
        assertEquals(0, renderer.inputSurfaceCount);
    }

    @Test(expected = IllegalStateException.class)
    public void surfaceRequestOffTheGlThreadIsRefused() {
        SurfaceRenderer renderer = renderer();
        // An unstarted Thread replaces the GL thread, so the current thread no longer matches and
        // the run must throw IllegalStateException.
        renderer.glRenderer.glThread = new Thread();
        new TaskRunnable(renderer, 4, new PreviewFrameRequest(new Size(64, 64), true)).run();
    }

    @Test
    public void outputSurfaceIsRegisteredUntilItsOutputAsksToClose() {
        SurfaceRenderer renderer = renderer();
        Surface surface = new Surface(new SurfaceTexture(1));
        CameraOutputTarget output = new CameraOutputTarget(surface);
        // Kind 2 registers the output's surface; after requestClose and an idle, the output is
        // closed and both the GL renderer's outputs and the renderer's own list are empty.
        new TaskRunnable(renderer, 2, output).run();
        assertTrue(renderer.glRenderer.outputs.contains(surface));

        output.requestClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(output.closed);
        assertTrue(renderer.glRenderer.outputs.isEmpty());
        assertTrue(renderer.outputSurfaces.isEmpty());
        surface.release();
    }

    @Test
    public void webviewSettingsMessageReachesTheSettingsApiAndReplies() {
        Messenger messenger = new Messenger();
        CommonUtils.setUpWebSettings(messenger, new SettingsApi());
        WebSettings settings = new WebView(context).getSettings();
        String prefix = "dev.flutter.pigeon.webview_flutter_android.WebSettings.";
        messenger.callPlatform(prefix + "setJavaScriptEnabled", null, Arrays.asList(settings, true), result);
        messenger.callPlatform(prefix + "setUserAgentString", null, Arrays.asList(settings, "agent/1"), result);
        messenger.callPlatform(prefix + "getUserAgentString", null, Arrays.asList(settings), result);
        // A String where a number is expected makes the handler reply with an error list whose
        // first element is the exception's class name.
        messenger.callPlatform(prefix + "setTextZoom", null, Arrays.asList(settings, "big"), result);
        assertTrue(settings.getJavaScriptEnabled());
        // A setter with no result replies with a one-element list holding null; the reply to
        // setUserAgentString at index 1 is not checked.
        assertEquals(java.util.Collections.singletonList(null), replies.get(0));
        assertEquals(Arrays.asList("agent/1"), replies.get(2));
        assertEquals("ClassCastException", ((List) replies.get(3)).get(0));

        // Setting up again with a null API replaces the handlers, so the same call now gets
        // notImplemented as reply index 4.
        CommonUtils.setUpWebSettings(messenger, null);
        messenger.callPlatform(prefix + "setJavaScriptEnabled", null, Arrays.asList(settings, false), result);
        assertEquals("notImplemented", replies.get(4));
    }

    @Test
    public void scrollChannelsMoveTheView() {
        Messenger messenger = new Messenger();
        AppHelpers.setUpScrollChannels(messenger, new InstanceHost());
        View view = new View(context);
        String prefix = "dev.flutter.pigeon.webview_flutter_android.View.";
        messenger.callPlatform(prefix + "scrollTo", null, Arrays.asList(view, 10L, 20L), result);
        messenger.callPlatform(prefix + "scrollBy", null, Arrays.asList(view, 5L, 5L), result);
        messenger.callPlatform(prefix + "getScrollPosition", null, Arrays.asList(view), result);
        // scrollTo places the view at 10,20 and scrollBy adds 5,5, so the third reply is a
        // one-element list holding 15 and 25.
        assertEquals(Arrays.asList(Arrays.asList(15L, 25L)), replies.get(2));
    }

    @Test
    public void cameraProviderFutureYieldsTheProviderWithTheContext() throws Exception {
        // The future yields the shared CameraCache instance, which then holds this test's context
        // and a non-null camera id field.
        assertSame(CameraCache.INSTANCE, AppHelpers.createDataSource(context).get());
        assertSame(context, CameraCache.INSTANCE.context);
        assertTrue(CameraCache.INSTANCE.cameraX.cameraIds != null);
    }

    @Test
    public void previewBuilderFillsDefaultsAndRefusesAnotherTargetClass() {
        ObjectAdapter builder = new ObjectAdapter();
        assertEquals(2, builder.getMutableConfig().retrieve(OutputSettings.TARGET_ASPECT_RATIO));
        assertTrue(((String) builder.getMutableConfig().retrieve(TargetOptions.TARGET_NAME)).startsWith("usecase.PreviewUseCase-"));
        camera.MutableBundle other = camera.MutableBundle.create();
        other.insert(TargetOptions.TARGET_CLASS, String.class);
        try {
            // The AssertionError is not an IllegalArgumentException, so it escapes the catch and
            // fails the test if a String target class is accepted.
            new ObjectAdapter(other);
            throw new AssertionError("accepted another target class");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void workSchemaValidatesOnlyAfterItsTablesExist() {
        // SQLiteDatabase.create(null) opens an in-memory database, so validation must fail until
        // createTables runs; on failure the expected-versus-found message becomes the assertion
        // text.
        SqlDatabase db = new SqlDatabase(SQLiteDatabase.create(null));
        assertFalse(ObjectAdapter.validateSchema(db).isValid);
        ObjectAdapter.createTables(db);
        assertTrue(ObjectAdapter.validateSchema(db).expectedFoundMsg, ObjectAdapter.validateSchema(db).isValid);
    }

    @Test
    public void bootstrapKeepsTheDeviceQuirkListThatLookupsRead() {
        Class<FlashAvailabilityBufferUnderflowQuirk> type = FlashAvailabilityBufferUnderflowQuirk.class;
        // Before any quirk list is set, the registry has no entry for this type;
        // Bootstrap.instance must already exist.
        assertNull(QuirkRegistry.registry.get(type));
        assertTrue(Bootstrap.instance != null);
        FlashAvailabilityBufferUnderflowQuirk quirk = new FlashAvailabilityBufferUnderflowQuirk();
        QuirkSettingsHolder.DEFAULT.registry.set(Arrays.asList(quirk));
        try {
            assertSame(quirk, QuirkRegistry.registry.get(type));
        } finally {
            // The list is reset to empty, not to its earlier value, so later tests again see no
            // quirks.
            QuirkSettingsHolder.DEFAULT.registry.set(Collections.emptyList());
        }
    }

    @Test
    public void adsFunctionsFormatHeadersAndMapEntries() {
        oi entry = new oi();
        entry.c = "v";
        sy1 message = new sy1();
        message.b = Arrays.asList(entry);
        assertEquals(Arrays.asList("v"), l11.f.apply(message));
        assertEquals("Host: x", l11.d.apply(new ky1("Host", "x")));
    }

    @Test
    public void javascriptChannelMessageReachesDartOnlyForAKnownBridge() {
        Messenger messenger = new Messenger();
        messenger.setDartHandler("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                (call, reply) -> replies.add(call.arguments));
        app.channel.JsMessageBridge bridge = new app.channel.JsMessageBridge();
        bridge.api = new InstanceHost();
        bridge.api.registrar = new app.registry.InstanceHolder();
        bridge.api.registrar.messenger = messenger;
        // Kind 8 runs once before the bridge is registered with the instance manager and once
        // after; only the second message reaches Dart, recorded as the bridge followed by the
        // text.
        new TaskRunnable(bridge, 8, "lost").run();
        ((app.channel.InstanceManager) bridge.api.registrar.instanceManager).addHostCreatedInstance(bridge);
        new TaskRunnable(bridge, 8, "hi").run();
        assertEquals(Arrays.asList(Arrays.asList(bridge, "hi")), replies);
    }
}

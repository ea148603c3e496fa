package com.dorvavel.shadow_location;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import app.messaging.Messenger;
import app.platform.PlatformChannel;
import app.reply.ActionResult;
import app.scan.LauncherTask;
import bridge.BridgeArgs;

/**
 * The start: hosts the Dart side's screen and its one method channel.
 */
public class MainActivity extends Activity {
    public static final String CHANNEL = "com.dorvavel.shadow_location/bridge";
    public static int X;

    public final Messenger messenger = new Messenger();
    public PlatformChannel methodChannel;
    public View splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        splash = new View(this);
        splash.setBackgroundColor(0xFF1E88E5);
        root.addView(splash, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        methodChannel = new PlatformChannel(messenger, CHANNEL, null, 15);
        methodChannel.setMethodCallHandler(this::onMethodCall);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new LauncherTask(this, 1));
        main.post(new LauncherTask(this, 0));
    }

    /** The Dart side's calls on the channel. */
    public void onMethodCall(BridgeArgs call, ActionResult result) {
        switch (call.method) {
            case "startRouteSimulation":
                routeSimulation("start", call, result);
                return;
            case "updateRouteSimulation":
                routeSimulation("update", call, result);
                return;
            case "stopRouteSimulation":
                routeSimulation("stop", call, result);
                return;
            default:
                result.notImplemented();
        }
    }

    /** Route simulation: the Dart side's state map goes to the keep-alive service and its floating window. */
    public void routeSimulation(String action, BridgeArgs call, ActionResult result) {
        RouteSimulationKeepAliveService.Companion.send(this, action, call.arguments);
        result.success(Collections.singletonMap("ok", true));
    }

    public void setSplashVisible(boolean visible) {
        splash.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

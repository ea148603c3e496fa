package com.dorvavel.shadow_location;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.messaging.Messenger;
import app.platform.PlatformChannel;
import app.reply.ActionResult;
import app.scan.LauncherTask;
import app.scan.PendingDocumentScan;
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
            case "scanDocument":
                scanDocument(call, result);
                return;
            default:
                result.notImplemented();
        }
    }

    public void setSplashVisible(boolean visible) {
        splash.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- document scanner ----
    static final int SCAN_REQUEST = 41;
    public PendingDocumentScan pendingScan;

    /** Opens the scanner with the call's options; the reply follows its result. */
    void scanDocument(BridgeArgs call, ActionResult result) {
        if (pendingScan != null) {
            result.fail("busy", "扫描进行中", null);
            return;
        }
        java.util.Map args = call.arguments instanceof java.util.Map ? (java.util.Map) call.arguments : new java.util.HashMap();
        PendingDocumentScan scan = new PendingDocumentScan(!Boolean.FALSE.equals(args.get("savePdf")), Boolean.TRUE.equals(args.get("saveImages")),
                String.valueOf(args.getOrDefault("exportChoice", "pdf")), String.valueOf(args.getOrDefault("initialMode", "DOCUMENT")),
                args.get("maxPages") instanceof Number ? ((Number) args.get("maxPages")).intValue() : 20, !Boolean.FALSE.equals(args.get("multiPage")),
                args.get("cost") instanceof Number ? ((Number) args.get("cost")).intValue() : 0, result);
        pendingScan = scan;
        startActivityForResult(new android.content.Intent(this, DocumentScannerCameraActivity.class).putExtra("savePdf", scan.savePdf)
                .putExtra("saveImages", scan.saveImages).putExtra("exportChoice", scan.exportChoice).putExtra("initialMode", scan.initialMode)
                .putExtra("maxPages", scan.maxPages).putExtra("multiPage", scan.multiPage), SCAN_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PendingDocumentScan scan = pendingScan;
        if (requestCode != SCAN_REQUEST || scan == null) return;
        pendingScan = null;
        java.util.HashMap<String, Object> reply = new java.util.HashMap<>();
        boolean ok = resultCode == RESULT_OK && data != null;
        reply.put("ok", ok);
        reply.put("cancelled", !ok);
        if (ok) {
            for (String key : new String[]{"outputPath", "sourceName", "outputFormats"}) reply.put(key, data.getStringExtra(key));
            reply.put("outputPaths", data.getStringArrayListExtra("outputPaths"));
            reply.put("outputCount", data.getIntExtra("outputCount", 0));
            reply.put("pageCount", data.getIntExtra("pageCount", 0));
        }
        scan.result.success(reply);
    }
}

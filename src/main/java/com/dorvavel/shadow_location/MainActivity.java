package com.dorvavel.shadow_location;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bridge.TaskRunnable;
import app.messaging.Messenger;
import app.platform.PlatformChannel;
import app.reply.ActionResult;
import app.scan.BridgeService;
import app.scan.BridgeTask;
import app.scan.ConversionImagePage;
import app.scan.ConversionPreview;
import app.scan.FileAccessRequester;
import app.scan.LauncherTask;
import app.scan.PendingConversion;
import app.scan.PendingDocumentScan;
import bridge.BridgeArgs;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import top.niunaijun.blackbox.BlackBoxCore;

/**
 * The start: hosts the Dart side's screen and its one method channel.
 */
public class MainActivity extends Activity {
    public static final String CHANNEL = "com.dorvavel.shadow_location/bridge";
    static final int REQUEST_CONVERSION = 1001;
    public static int X;

    public final Messenger messenger = new Messenger();
    public PlatformChannel methodChannel;
    public BridgeService bridgeService;
    public PendingConversion pendingConversion;
    public View splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        splash = new View(this);
        splash.setBackgroundColor(0xFF1E88E5);
        root.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        bridgeService = new BridgeService(this);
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
            case "startConversion":
                startConversion(call, result);
                return;
            case "scanDocument":
                scanDocument(call, result);
                return;
            case "installClone":
                bridgeService.run(() -> Collections.singletonMap("ok", BlackBoxCore.get().installPackageAsUser(BridgeService.requireString(call, "packageName"), userId(call))), result);
                return;
            case "openVirtualLaunch":
                // Opens the launch overlay for the call's clone (packageName, label, iconBytes, userId).
                bridgeService.run(() -> {
                    startActivity(new Intent(this, VirtualLaunchOverlayActivity.class).putExtra("packageName", BridgeService.requireString(call, "packageName"))
                            .putExtra("label", (String) call.argument("label")).putExtra("iconBytes", (byte[]) call.argument("iconBytes")).putExtra("userId", userId(call)));
                    return Collections.singletonMap("ok", true);
                }, result);
                return;
            case "requestAllFilesAccess":
                new TaskRunnable(new FileAccessRequester(this), 26, BlackBoxCore.get()).run();
                result.success(Collections.singletonMap("ok", true));
                return;
            default:
                bridgeService.onMethodCall(call, result);
        }
    }

    /** Route simulation: the Dart side's state map goes to the keep-alive service and its floating window. */
    public void routeSimulation(String action, BridgeArgs call, ActionResult result) {
        RouteSimulationKeepAliveService.Companion.send(this, action, call.arguments);
        result.success(Collections.singletonMap("ok", true));
    }

    private static int userId(BridgeArgs call) {
        Object userId = call.argument("userId");
        return userId instanceof Number ? ((Number) userId).intValue() : 0;
    }

    public void setSplashVisible(boolean visible) {
        splash.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Keeps the conversion's options and lets the user pick the file (an image or a PDF). */
    void startConversion(BridgeArgs call, ActionResult result) {
        Object kind = call.argument("kind");
        Object cost = call.argument("cost");
        if (!(kind instanceof String)) {
            result.fail("invalid_argument", "缺少参数: kind", null);
            return;
        }
        pendingConversion = new PendingConversion((String) kind, Boolean.TRUE.equals(call.argument("keepOriginal")),
                Boolean.TRUE.equals(call.argument("highQuality")), cost instanceof Number ? ((Number) cost).intValue() : 0,
                result, Boolean.TRUE.equals(call.argument("previewOnly")));
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "application/pdf"});
        startActivityForResult(pick, REQUEST_CONVERSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onScanResult(requestCode, resultCode, data);
        PendingConversion pending = pendingConversion;
        if (requestCode != REQUEST_CONVERSION || pending == null) {
            return;
        }
        pendingConversion = null;
        Uri source = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || source == null) {
            pending.result.success(Collections.singletonMap("cancelled", Boolean.TRUE));
            return;
        }
        bridgeService.run(() -> convert(pending, source), pending.result);
    }

    /**
     * Converts the picked file's pages into the kind's image format in a preview folder. A preview
     * is answered with its id; otherwise it is confirmed at once, as confirmPreview does.
     */
    Object convert(PendingConversion pending, Uri source) {
        Bitmap.CompressFormat format = "png".equals(pending.kind) ? Bitmap.CompressFormat.PNG
                : "webp".equals(pending.kind) ? Bitmap.CompressFormat.WEBP_LOSSLESS
                : "jpg".equals(pending.kind) ? Bitmap.CompressFormat.JPEG : null;
        if (format == null) {
            throw new IllegalArgumentException("不支持的转换类型: " + pending.kind);
        }
        String sourceName = displayName(source);
        String previewId = "PV" + System.currentTimeMillis();
        File dir = new File(getCacheDir(), "conversion_previews/" + previewId);
        // The picked file keeps to its own sub-folder, apart from outputs that may share its name.
        new File(dir, "original").mkdirs();
        try {
            File original = new File(dir, "original/" + sourceName);
            try (InputStream in = getContentResolver().openInputStream(source); OutputStream out = new FileOutputStream(original)) {
                ByteStreamsKt.copyTo(in, out, 8192);
            }
            int quality = pending.highQuality ? 100 : 80;
            List<ConversionImagePage> pages = new ArrayList<>();
            if (sourceName.toLowerCase().endsWith(".pdf")) {
                try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(original, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        try (PdfRenderer.Page page = renderer.openPage(i)) {
                            int scale = pending.highQuality ? 3 : 2;
                            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * scale, page.getHeight() * scale, Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            pages.add(encode(i + 1, bitmap, format, quality));
                        }
                    }
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath());
                if (bitmap == null) {
                    throw new IllegalArgumentException("无法读取图片: " + sourceName);
                }
                pages.add(encode(1, bitmap, format, quality));
            }
            String base = sourceName.contains(".") ? sourceName.substring(0, sourceName.lastIndexOf('.')) : sourceName;
            List<File> files = new ArrayList<>();
            for (ConversionImagePage page : pages) {
                File file = new File(dir, base + (pages.size() > 1 ? "_" + page.pageNumber : "") + "." + pending.kind);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(page.bytes);
                }
                files.add(file);
            }
            if (!pending.keepOriginal) {
                original.delete();
            }
            bridgeService.previews.put(previewId, new ConversionPreview(pending.kind, sourceName, files,
                    pending.keepOriginal ? original : null, pending.keepOriginal, pending.highQuality, pending.cost));
            if (!pending.previewOnly) {
                return new BridgeTask(bridgeService, new BridgeArgs("confirmPreview", Collections.singletonMap("previewId", previewId)), 7).dispatch();
            }
            Map reply = new LinkedHashMap();
            reply.put("ok", Boolean.TRUE);
            reply.put("previewOnly", Boolean.TRUE);
            reply.put("previewId", previewId);
            reply.put("sourceName", sourceName);
            List<String> paths = new ArrayList<>();
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
            reply.put("outputPaths", paths);
            reply.put("outputCount", files.size());
            return reply;
        } catch (java.io.IOException e) {
            FilesKt.deleteRecursively(dir);
            throw new IllegalStateException("转换失败: " + e.getMessage(), e);
        }
    }

    private static ConversionImagePage encode(int pageNumber, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(format, quality, bytes);
        return new ConversionImagePage(pageNumber, bitmap.getWidth(), bitmap.getHeight(), bytes.toByteArray());
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // A provider without a display name falls back to the last path segment.
        }
        String name = uri.getLastPathSegment();
        return name != null ? new File(name).getName() : "file";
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

    void onScanResult(int requestCode, int resultCode, android.content.Intent data) {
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
            // The scan is charged and recorded as a task, as a confirmed conversion is.
            try {
                reply.put("record", bridgeService.createTaskRecord("scan", data.getStringExtra("sourceName"), scan.cost,
                        "页数:" + reply.get("pageCount") + ", 格式:" + reply.get("outputFormats"), data.getStringExtra("outputPath"), (List) reply.get("outputPaths")));
            } catch (IllegalArgumentException e) {
                scan.result.fail("invalid_argument", e.getMessage(), null);
                return;
            }
            reply.put("state", bridgeService.stateSnapshot());
        }
        scan.result.success(reply);
    }
}

/*
 * Runs a document scanner as a single Activity that switches between a camera screen and a review
 * screen inside one FrameLayout, rebuilding that screen's views on each switch while keeping
 * toasts. Camera frames go through analyzeFrame and onQuad, which count how long a detected quad
 * holds still and call takePicture when auto-capture is on. A capture is saved to a file,
 * processed on a background executor, and handed back to onPageProcessed. The document is the
 * pages list. currentPage holds a page under review or edit, and retakeSlot, pendingDeleteIndex
 * and previousPage record where that page goes back. Background work goes through submitTask and
 * comes back through runWhenReady, and both route late work to cleanup callbacks once the screen
 * is destroyed.
 */
package com.dorvavel.shadow_location;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import app.media.DocumentScannerAction;
import app.scan.ScannerClickListener;
import app.scan.BoundedScrollView;
import app.scan.CameraSetupTask;
import app.scan.ControlClickListener;
import app.scan.DocAction;
import app.scan.DocIcon;
import app.scan.DocumentEnhancer;
import app.scan.DocumentOverlayView;
import app.scan.ExportOptions;
import app.scan.ExportChoiceTask;
import app.scan.FilterPreset;
import app.scan.FlashMode;
import app.scan.LongClickListener;
import app.scan.OrientationMode;
import app.scan.PageAction;
import app.scan.PageAdjustments;
import app.scan.PageProcessingSettings;
import app.scan.PdfPages;
import app.scan.PreviewTouchListener;
import app.scan.ProcessTask;
import app.scan.QuadCandidate;
import app.scan.RadarClassifier;
import app.scan.ResolutionProfile;
import app.scan.ReviewAction;
import app.scan.ScanActionTask;
import app.scan.ScanClickListener;
import app.scan.ScanExportFile;
import app.scan.ScanExportResult;
import app.scan.ScanMode;
import app.scan.ScanTask;
import app.scan.ScannedPage;
import app.scan.SettingsAction;
import app.scan.ShadowScanner;
import app.scan.SheetMenuAction;
import app.scan.ShutterButton;
import app.scan.SliderChangeListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The document scanner's screen: a camera with live edge detection and auto-capture, and the page
 * list with its editing and export tools. Extras in: savePdf, saveImages, exportChoice,
 * initialMode, maxPages, multiPage. Result: RESULT_OK with the export's paths, or RESULT_CANCELED.
 */
public class DocumentScannerCameraActivity extends Activity {
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int ACCENT_COLOR = Color.rgb(0, 214, 180);
    public static final int COLOR_BUTTON_DARK = Color.rgb(44, 44, 46);
    public static final int colorCardLight = Color.rgb(72, 72, 76);
    public static final int COLOR_SUBTITLE_GRAY = Color.rgb(150, 154, 160);
    /**
     * Name of the SharedPreferences file. onCreate reads resolution, orientation, both default
     * filters and the boolean toggles from it, and savePreference and setDefaultFilter write to
     * it.
     */
    public static final String PREFS = "document_scanner_preferences";
    /** Frames in a row whose quad stays put before auto-capture fires. */
    static final int STABLE_FRAMES = 3;
    /** ImageCapture flash modes by FlashMode ordinal (as DocumentScannerAction 3 maps them). */
    static final int[] CAPTURE_FLASH = {1, 2, 0, 2};
    /** Scanner sessions started in this process. */
    public static int sessionCounter;

    // Core and threading.
    public final ArrayList<ScannedPage> pages = new ArrayList<>();
    /**
     * A page under review or edit. It may be held outside pages, so onDestroy, clearReview and
     * replacePage check list membership separately, and takePicture and auto-capture refuse to run
     * while it is set.
     */
    public ScannedPage currentPage;
    /**
     * Index of the shown document page. buildPageListUi and deleteCurrentPage clamp it into
     * 0..pages.size()-1 before they read from the list.
     */
    public int currentPageIndex;
    /**
     * Set while a capture or processing job runs. takePicture, movePage, deleteCurrentPage,
     * rotatePage, the filter methods and shareDocument return early while it is set.
     * onPageProcessed and resetWithMessage clear it.
     */
    public boolean busy;
    public boolean cancelled;
    public Object pendingResults;
    /**
     * Set first in onDestroy. runWhenReady and submitTask check it so that late work goes to its
     * cleanup or rejection callback instead.
     */
    public boolean isDestroyed;
    /**
     * Last message passed to showProcessingStatus. resetWithMessage clears it when the job ends.
     */
    public String exportStatusText;
    /**
     * Page limit. onCreate replaces it with the maxPages extra, raised to at least 1.
     */
    public int maxPages = 20;
    /**
     * Main-thread handler used by runWhenReady and by the adjustment preview debounce. onDestroy
     * and clearPendingCallbacks drop every message still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each executor is created in onCreate as a single thread and shut down with shutdownNow in
     * onDestroy. Jobs on one executor run one at a time in submission order.
     */
    public ExecutorService ioExecutor;
    public ExecutorService cleanupExecutor;
    public ExecutorService backgroundExecutor;
    /**
     * Passed with each scheduled adjustment render. scheduleProcessing reads it when the render
     * runs, not when the render is scheduled.
     */
    public int previewGeneration;
    public int filterGeneration;
    /**
     * Raised by each showFilterBar request and handed to that request's ScanTask, so every request
     * carries a higher number than any before it.
     */
    public int filterBarGeneration;
    /** A scan runs (camera bound or a job in flight); closed once the screen is destroyed. */
    public boolean scanning;
    public boolean closed;

    // Views.
    public ViewGroup cameraRoot;
    /**
     * Both screen builders create this view anew. takePicture and onPageProcessed write to it
     * without a null check, so one of the builders must have run first.
     */
    public TextView statusText;
    /**
     * Null on the camera screen; buildPageListUi sets it.
     */
    public ImageView previewImage;
    /**
     * Non-null only while the camera screen is shown. onQuad, onPageProcessed and resetWithMessage
     * use this to tell which screen is up.
     */
    public androidx.camera.view.PreviewView previewView;
    public DocumentOverlayView overlayView;
    /**
     * Panel that buildEditToolbar fills. It is null on the camera screen, where buildEditToolbar
     * returns at once.
     */
    public ViewGroup bottomPanel;
    /**
     * Holds the 单拍/多拍 tabs, which updateModeTabs clears and rebuilds.
     */
    public LinearLayout pageToggleContainer;
    public ImageView flashButton;
    /** The camera screen's left button: 撤销 while pages exist, else 相册. */
    public ImageView undoButton;
    public Dialog editDialog;
    /**
     * The dim shade of the open popup, or null. showPopup and removeOverlay keep at most one popup
     * at a time.
     */
    public View popup;
    /**
     * Run by dismissPopup but never by removeOverlay. That difference is what lets the crop editor
     * keep its bitmap when it is confirmed.
     */
    public Function0 popupDismiss;

    // Camera.
    public androidx.camera.core.ImageCapture imageCapture;
    /**
     * Bound camera, used to switch the torch. takePicture null-checks it.
     */
    public camera.ContextHelper cameraHandle;
    /** The front lens is in use (or requested). */
    public boolean frontCamera;
    /**
     * In getDisplayRotation, PORTRAIT and LANDSCAPE override the display rotation, and AUTO
     * follows it.
     */
    public OrientationMode orientationMode = OrientationMode.AUTO;
    /**
     * Its ordinal indexes CAPTURE_FLASH and is advanced with wrap-around by cycleFlashMode.
     */
    public FlashMode flashMode = FlashMode.CLOSED;
    /**
     * Its maxSide is the output width limit for captured pages, and for imported ones too.
     */
    public ResolutionProfile resolution = ResolutionProfile.HIGH;
    /**
     * Chosen in onCreate by matching the initialMode extra against each ScanMode name. It is
     * passed to the overlay and to page processing.
     */
    public ScanMode scanMode = ScanMode.DOCUMENT;
    /**
     * Last quad reported by onQuad; resetScanState clears it.
     */
    public List lastCorners;
    /**
     * The quad of the last automatic shot, kept until the sheet leaves or moves, so one sheet
     * fires one capture.
     */
    public Object captureRequest;
    /** The quad being watched for stability; its score counts the frames it held. */
    public Object stableCandidate;

    // Preferences: grid, level line, shutter sound, auto-shoot.
    public boolean showGrid;
    public boolean showLevel;
    public boolean shutterSound;
    /**
     * Read from the auto_shoot preference. onQuad calls takePicture on its own only when this is
     * set.
     */
    public boolean autoCapture;

    // Mode and filters.
    /** Single-shot mode: each capture is reviewed alone before it joins the document. */
    public boolean singleShot;
    /**
     * Stored under single_filter and multi_filter. takePicture picks one of them by singleShot,
     * and imports always use the multi-shot one.
     */
    public FilterPreset singleDefaultFilter = FilterPreset.SCAN;
    public FilterPreset multiDefaultFilter = FilterPreset.SCAN;
    public FilterPreset defaultFilter;
    /** The filter panel is open. */
    public boolean filterPanelOpen;
    /**
     * Filter preview bitmap owned by the activity. clearFilterPreview recycles it and sets it to
     * null.
     */
    public Bitmap previewBitmap;
    /**
     * Every FilterPreset in declaration order. showFilterDialog lays out its chips in this order.
     */
    public final List<FilterPreset> filters = Arrays.asList(FilterPreset.values());
    /**
     * pageBitmapCache holds bitmaps that clearFilterPreview recycles and empties. pageCache maps a
     * FilterPreset to its view, for updateFilterSelection.
     */
    public final LinkedHashMap pageBitmapCache = new LinkedHashMap();
    public final LinkedHashMap pageStates = new LinkedHashMap();
    public final LinkedHashMap pageCache = new LinkedHashMap();
    /** Compare mode shows the original. */
    public boolean compareMode;

    // Selection and list.
    /** Selection mode. */
    public boolean selectionMode;
    /**
     * Zero-based page indexes in insertion order. syncSelection drops indexes that fall outside
     * pages after a delete.
     */
    public final LinkedHashSet<Integer> selectedPages = new LinkedHashSet<>();
    /** The page list shows as a grid. */
    public boolean gridView;

    // Editing a page taken out of the document.
    public Integer pendingDeleteIndex;
    /**
     * Backup of the page taken out for editing. cancelEdit puts it back in the list, and
     * addCurrentPage discards it once the edit is kept.
     */
    public ScannedPage previousPage;
    /** Slot being retaken. */
    public Integer retakeSlot;
    /** A page taken out of the document is being edited. */
    public boolean bitmapLoadFailed;

    // Crop editor, title, tag, export.
    public Bitmap currentBitmap;
    public boolean editingEdges;
    /**
     * Null means getDocumentTitle's default. The title also prefixes every exported file name.
     */
    public String documentTitle;
    /**
     * Shown in the list header, or 标签 while null.
     */
    public String fileTag;
    /**
     * Export defaults taken from the intent extras; saveDocument uses them.
     */
    public boolean savePdf = true;
    public boolean saveImages;
    public String exportChoice = "pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts the session and hands the application context to the two analysis classes before
        // any camera or processing work starts.
        sessionCounter++;
        RadarClassifier.appContext = getApplicationContext();
        ShadowScanner.appContext = getApplicationContext();
        Intent in = getIntent();
        // Clamped so that a zero or negative extra still allows one page; for example, maxPages 0
        // becomes 1.
        maxPages = Math.max(1, in.getIntExtra("maxPages", maxPages));
        savePdf = in.getBooleanExtra("savePdf", true);
        saveImages = in.getBooleanExtra("saveImages", false);
        String choice = in.getStringExtra("exportChoice");
        if (choice != null) exportChoice = choice;
        // Compares the initialMode extra with each mode name, ignoring case. A missing extra fails
        // equalsIgnoreCase, so a missing or unknown value leaves DOCUMENT.
        for (ScanMode m : ScanMode.values()) {
            if (m.name().equalsIgnoreCase(in.getStringExtra("initialMode"))) scanMode = m;
        }
        SharedPreferences p = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Each saved name goes through valueOf. An unknown name throws and skips the rest of this
        // block, so earlier settings keep their saved values and later ones keep their defaults.
        try {
            resolution = ResolutionProfile.valueOf(p.getString("resolution", resolution.name()));
            orientationMode = OrientationMode.valueOf(p.getString("orientation", orientationMode.name()));
            singleDefaultFilter = FilterPreset.valueOf(p.getString("single_filter", singleDefaultFilter.name()));
            multiDefaultFilter = FilterPreset.valueOf(p.getString("multi_filter", multiDefaultFilter.name()));
        } catch (IllegalArgumentException ignored) {
        }
        showGrid = p.getBoolean("grid", false);
        showLevel = p.getBoolean("level", false);
        shutterSound = p.getBoolean("shutter_sound", true);
        autoCapture = p.getBoolean("auto_shoot", false);
        // multiPage defaults to true, so single-shot is off unless the extra is false.
        singleShot = !in.getBooleanExtra("multiPage", true);
        // Each executor is single-threaded, so jobs of one kind queue behind each other but not
        // behind the other kinds.
        ioExecutor = Executors.newSingleThreadExecutor();
        cleanupExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor = Executors.newSingleThreadExecutor();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // The root stays for the whole session. Screens are swapped by clearing it and filling it
        // again.
        cameraRoot = root;
        setContentView(root);
        // A result of 0 is PERMISSION_GRANTED. Without the permission it is requested here;
        // startCamera below still runs, and onRequestPermissionsResult calls it again once the
        // permission is granted.
        if (checkSelfPermission("android.permission.CAMERA") != 0) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
        }
        buildCameraLayout();
        startCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Starts the camera only when the first result is PERMISSION_GRANTED (0) and the screen
        // still exists.
        if (results.length > 0 && results[0] == 0 && !isDestroyed) startCamera();
    }

    @Override
    protected void onDestroy() {
        // The flags are set first, so callbacks still queued, or posted by jobs finishing later,
        // see the screen as gone and take their cleanup path.
        isDestroyed = true;
        closed = true;
        scanning = false;
        // Drops posted work, including pending adjustment renders and results not yet delivered.
        mainHandler.removeCallbacksAndMessages(null);
        // shutdownNow drops queued jobs and interrupts running ones. Anything they post back goes
        // to the cleanup side of runWhenReady, because isDestroyed is already set.
        ioExecutor.shutdownNow();
        cleanupExecutor.shutdownNow();
        backgroundExecutor.shutdownNow();
        // Releases every bound camera use case.
        androidx.camera.lifecycle.ProcessCameraProvider.instance().unbindAll();
        for (ScannedPage page : pages) page.discard(true);
        // currentPage is discarded here only when it is not in pages, so no page is discarded
        // twice.
        if (currentPage != null && !pages.contains(currentPage)) currentPage.discard(true);
        if (previousPage != null) previousPage.discard(true);
        pages.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open popup takes the back press first; only without one does the page action handle
        // it.
        if (popup != null) {
            dismissPopup();
        } else {
            new PageAction(this, 10).invoke();
        }
    }

    // ---- infrastructure ----

    public int dp(int value) {
        // Converts dp to pixels, rounded. At density 2.75, dp(16) is 44 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Posts action to the main thread; if the screen is gone, runs cleanup instead. */
    public void runWhenReady(Function0 cleanup, Function0 action) {
        // isDestroyed is checked twice: before posting, and again when the post runs, since the
        // screen may be destroyed in between. At most one of cleanup and action runs; if onDestroy
        // removes the message first, neither does.
        boolean posted = !isDestroyed && mainHandler.post(() -> {
            if (isDestroyed) cleanup.invoke();
            else action.invoke();
        });
        // post returns false when the main looper is exiting. cleanup then runs at once on the
        // calling thread.
        if (!posted) cleanup.invoke();
    }

    public void submitTask(ExecutorService executor, Function0 onRejected, Function0 job) {
        // onRejected runs instead of job when the screen is gone or the executor has been shut
        // down. Otherwise job runs on the executor's thread.
        if (isDestroyed) {
            onRejected.invoke();
            return;
        }
        try {
            executor.execute(job::invoke);
        } catch (RejectedExecutionException e) {
            onRejected.invoke();
        }
    }

    public static void runInBackground(DocumentScannerCameraActivity activity, Function0 job) {
        // Every background job shares one thread, so jobs run in the order they were submitted;
        // onActivityResult depends on that order.
        activity.submitTask(activity.backgroundExecutor, new common.EmptyAction(1), job);
    }

    public static void runTask(DocumentScannerCameraActivity activity, Function0 job) {
        runInBackground(activity, job);
    }

    public static void runOnMain(DocumentScannerCameraActivity activity, Function0 job) {
        // Posts job to the main thread with an empty cleanup callback, so nothing runs if the
        // screen is gone.
        activity.runWhenReady(new common.EmptyAction(1), job);
    }

    public static void postToUi(DocumentScannerCameraActivity activity, Function0 job) {
        runOnMain(activity, job);
    }

    public void clearPendingCallbacks() {
        // Also cancels any pending adjustment render and any undelivered result posted to
        // mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void savePreference(String key, boolean value) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** A short message at the bottom of the screen that fades after two seconds. */
    public void showToast(String text) {
        TextView toast = new TextView(this);
        toast.setText(text);
        toast.setTextColor(Color.WHITE);
        toast.setPadding(dp(14), dp(8), dp(14), dp(8));
        toast.setBackground(createRoundedDrawable(0xCC000000, dp(16)));
        // The tag lets clearScreen keep toasts when a screen is rebuilt, so a message shown just
        // before a switch stays visible.
        toast.setTag("toast");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = dp(150);
        cameraRoot.addView(toast, lp);
        toast.animate().alpha(0f).setStartDelay(2000).setDuration(250).setListener(new app.scan.RemoveViewListener(toast, this)).start();
    }

    public void showMessage(Object anchor, String message) {
        // anchor is not used; every message goes through showToast.
        showToast(message);
    }

    public void showProcessingStatus(String message) {
        // Marks the screen busy and writes the message to the status line when one exists.
        // resetWithMessage undoes both.
        busy = true;
        exportStatusText = message;
        if (statusText != null) statusText.setText(message);
    }

    public void startTask(DocIcon icon, String title, String message) {
        // icon is not used; title goes to a toast and message to the status line.
        showProcessingStatus(message);
        showToast(title);
    }

    public void showProcessing(DocIcon icon, String title, String message) {
        startTask(icon, title, message);
    }

    /** Ends a job: idle again, the current screen rebuilt, and the message shown. */
    public void resetWithMessage(String message) {
        busy = false;
        exportStatusText = null;
        // previewView is non-null only on the camera screen. With no page under review, only the
        // camera controls refresh; otherwise the review screen is rebuilt.
        if (previewView != null && currentPage == null) refreshControls();
        else buildPageListUi();
        if (message != null) showToast(message);
    }

    public void hideKeyboard(EditText input) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public String signedAdjustmentValue(int value) {
        // Positive values get a plus sign: 5 gives "+5", 0 gives "0" and -3 gives "-3".
        return value > 0 ? "+" + value : String.valueOf(value);
    }

    public static Drawable createRoundedDrawable(int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    public static Drawable createStrokedDrawable(int fill, int stroke, int radius, int strokeWidth, float dashWidth, float dashGap) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radius);
        // A dashWidth of 0 gives GradientDrawable a solid stroke, which is what
        // createButtonBackground passes.
        d.setStroke(strokeWidth, stroke, dashWidth, dashGap);
        return d;
    }

    public Drawable createButtonBackground(boolean selected) {
        // Selected buttons get a 2 dp accent stroke; others get a 1 dp stroke in colorCardLight
        // over the dark button fill.
        return createStrokedDrawable(selected ? Color.rgb(31, 62, 57) : COLOR_BUTTON_DARK, selected ? ACCENT_COLOR : colorCardLight, dp(12), dp(selected ? 2 : 1), 0f, 0f);
    }

    // ---- popups, sheets, dialogs ----

    public void showPopup(View content, Function0 onDismiss) {
        // Any open popup is removed first without running its dismiss callback, so only one popup
        // exists at a time.
        removeOverlay();
        FrameLayout shade = new FrameLayout(this);
        shade.setBackgroundColor(0x88000000);
        // A tap on the dimmed area outside the card goes to ScannerClickListener with code 15.
        shade.setOnClickListener(new ScannerClickListener(this, 15));
        // Clickable content consumes its own taps, so taps on the card do not fall through to the
        // shade's listener.
        content.setClickable(true);
        shade.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cameraRoot.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popup = shade;
        popupDismiss = onDismiss;
    }

    public void dismissPopup() {
        // Read before removeOverlay clears popupDismiss; otherwise the callback would be lost.
        Function0 onDismiss = popupDismiss;
        removeOverlay();
        if (onDismiss != null) onDismiss.invoke();
    }

    public void removeOverlay() {
        // Unlike dismissPopup, this never runs popupDismiss. Callers that want to keep the popup's
        // resources alive use it.
        if (popup != null) cameraRoot.removeView(popup);
        popup = null;
        popupDismiss = null;
    }

    public View createHandle() {
        FrameLayout frame = new FrameLayout(this);
        View bar = new View(this);
        bar.setBackground(createRoundedDrawable(Color.rgb(200, 204, 210), dp(2)));
        frame.addView(bar, new FrameLayout.LayoutParams(dp(36), dp(4), Gravity.CENTER));
        return frame;
    }

    public LinearLayout buildTitleCard(String title, String subtitle) {
        // Base of every sheet and dialog here: a rounded dark card with a drag-handle bar, a title
        // and a subtitle. Callers append rows and pass the card to showPopup.
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(16), dp(12), dp(16), dp(16));
        card.setBackground(createRoundedDrawable(Color.rgb(28, 28, 30), dp(20)));
        card.addView(createHandle(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(14)));
        card.addView(text(title, 18, Color.WHITE));
        card.addView(text(subtitle, 12, COLOR_SUBTITLE_GRAY));
        return card;
    }

    TextView text(String s, int size, int color) {
        TextView t = new TextView(this);
        t.setText(s);
        // The size is in sp, the TextView default unit.
        t.setTextSize(size);
        t.setTextColor(color);
        return t;
    }

    /** A bottom sheet of choices; a tap closes it and runs the row's action. */
    public void buildChoiceSection(String title, String subtitle, List items, int kind) {
        LinearLayout card = buildTitleCard(title, subtitle);
        for (Object o : items) {
            // Every item must be a SheetMenuAction, or the cast throws.
            SheetMenuAction item = (SheetMenuAction) o;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(this);
            icon.setImageResource(item.icon.iconRes);
            row.addView(icon, new LinearLayout.LayoutParams(dp(28), dp(28)));
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(12), 0, 0, 0);
            // Rows marked destructive get a distinct title colour; the others are white.
            texts.addView(text(item.title, 15, item.destructive ? Color.rgb(255, 92, 92) : Color.WHITE));
            texts.addView(text(item.subtitle, 11, COLOR_SUBTITLE_GRAY));
            row.addView(texts);
            row.setContentDescription(item.title);
            // The listener receives the whole item with code 6, so the handler can both close the
            // sheet and run the item's action.
            row.setOnClickListener(new ControlClickListener(this, item, 6));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60));
            lp.topMargin = dp(6);
            card.addView(row, lp);
        }
        showPopup(card, null);
    }

    public void showConfirmDialog(String title, String message, String hint, String detail, String confirmLabel, boolean destructive, Function0 onConfirm) {
        // The hint and detail lines go under the title card's subtitle, followed by a cancel and
        // confirm row.
        LinearLayout card = buildTitleCard(title, message);
        card.addView(text(hint, 13, Color.LTGRAY));
        card.addView(text(detail, 12, COLOR_SUBTITLE_GRAY));
        LinearLayout buttons = new LinearLayout(this);
        TextView cancel = button("取消", COLOR_BUTTON_DARK);
        cancel.setOnClickListener(new ScannerClickListener(this, 8));
        TextView ok = button(confirmLabel, destructive ? Color.rgb(230, 70, 70) : ACCENT_COLOR);
        // The confirm button hands onConfirm to DocumentScannerAction code 5 instead of calling it
        // directly.
        ok.setOnClickListener(v -> new DocumentScannerAction(this, 5, new Function0() {
            @Override
            public Object invoke() {
                return onConfirm.invoke();
            }
        }).invoke());
        // Cancel and confirm split the row equally through weight 1.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, dp(48), 1f));
        card.addView(buttons);
        showPopup(card, null);
    }

    TextView button(String label, int color) {
        TextView b = text(label, 16, Color.WHITE);
        b.setGravity(Gravity.CENTER);
        b.setBackground(createRoundedDrawable(color, dp(8)));
        return b;
    }

    public void showInputDialog(String title, String subtitle, String initial, String hint, int inputType, String confirmLabel, String clearLabel, Function0 onClear, Function1 onConfirm) {
        LinearLayout card = buildTitleCard(title, subtitle);
        EditText input = new EditText(this);
        input.setText(initial);
        input.setHint(hint);
        input.setInputType(inputType);
        input.setTextColor(Color.WHITE);
        card.addView(input);
        LinearLayout buttons = new LinearLayout(this);
        // The clear button appears only when both a label and a callback are given. It closes the
        // popup before running onClear.
        if (clearLabel != null && onClear != null) {
            TextView clear = button(clearLabel, COLOR_BUTTON_DARK);
            clear.setOnClickListener(v -> {
                dismissPopup();
                onClear.invoke();
            });
            buttons.addView(clear, new LinearLayout.LayoutParams(0, dp(48), 1f));
        }
        TextView ok = button(confirmLabel, ACCENT_COLOR);
        ok.setOnClickListener(v -> {
            // Confirm runs DocumentScannerAction code 6 with the field first, then hands onConfirm
            // the text as typed.
            new DocumentScannerAction(this, 6, input).invoke();
            onConfirm.invoke(input.getText().toString());
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, dp(48), 1f));
        card.addView(buttons);
        showPopup(card, null);
        // Focus is requested after the card is attached through showPopup.
        input.requestFocus();
    }

    public void showFilterDialog(String title, String subtitle, FilterPreset selected, Function1 onPick) {
        LinearLayout card = buildTitleCard(title, subtitle);
        LinearLayout row = new LinearLayout(this);
        for (FilterPreset preset : filters) {
            // The chip for selected gets the accent text and selected background. A null selected
            // highlights none.
            TextView chip = text(preset.label, 13, preset == selected ? ACCENT_COLOR : Color.WHITE);
            chip.setGravity(Gravity.CENTER);
            chip.setBackground(createButtonBackground(preset == selected));
            chip.setOnClickListener(v -> {
                // The popup closes before onPick runs, so onPick may open a popup of its own
                // without it being removed.
                dismissPopup();
                onPick.invoke(preset);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(72), dp(44));
            lp.rightMargin = dp(6);
            row.addView(chip, lp);
        }
        // Scrolls sideways because every preset sits in one row of 72 dp chips.
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(row);
        card.addView(scroll);
        showPopup(card, null);
    }

    // ---- camera screen ----

    public void buildCameraLayout() {
        // Clears any popup and every non-toast view, then builds the camera screen from scratch.
        removeOverlay();
        clearScreen();
        // Review-screen references are dropped so that code checking them sees the camera screen.
        previewImage = null;
        bottomPanel = null;
        previewView = new androidx.camera.view.PreviewView(this);
        // -1 is MATCH_PARENT. Views are stacked in the order added, so the overlay draws above the
        // preview and the bars above both.
        cameraRoot.addView(previewView, new FrameLayout.LayoutParams(-1, -1));
        overlayView = new DocumentOverlayView(this);
        overlayView.mode = scanMode;
        overlayView.showGrid = showGrid;
        overlayView.showMidline = showLevel;
        overlayView.setOnClickListener(new ScannerClickListener(this, 12));
        cameraRoot.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // Each top button is wrapped by withWord, which puts its content description underneath as
        // a caption.
        top.addView(withWord(iconButton(DocIcon.CLOSE.iconRes, "返回", new SettingsAction(this, 6))), dp(64), ViewGroup.LayoutParams.MATCH_PARENT);
        flashButton = iconButton(flashMode.iconRes, "闪光灯", null);
        flashButton.setOnClickListener(new ScannerClickListener(this, 14));
        top.addView(withWord(flashButton), dp(64), ViewGroup.LayoutParams.MATCH_PARENT);
        top.addView(withWord(iconButton(DocIcon.SWITCH_CAMERA.iconRes, "切换摄像头", new PageAction(this, 11))), dp(64), ViewGroup.LayoutParams.MATCH_PARENT);
        top.addView(withWord(iconButton(DocIcon.QUALITY.iconRes, "分辨率", new PageAction(this, 13))), dp(64), ViewGroup.LayoutParams.MATCH_PARENT);
        top.addView(withWord(iconButton(DocIcon.MORE.iconRes, "设置", new PageAction(this, 14))), dp(64), ViewGroup.LayoutParams.MATCH_PARENT);
        cameraRoot.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56), Gravity.TOP));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setBackgroundColor(0xAA000000);
        // Starts with getStatusText, which shows the mode hint with no pages and the page count
        // otherwise.
        statusText = text(getStatusText().toString(), 13, Color.WHITE);
        statusText.setGravity(Gravity.CENTER);
        bottom.addView(statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(28)));
        LinearLayout modes = new LinearLayout(this);
        modes.setGravity(Gravity.CENTER);
        for (ScanMode mode : ScanMode.values()) {
            TextView chip = text(mode.label, 13, mode == scanMode ? ACCENT_COLOR : Color.WHITE);
            chip.setPadding(dp(12), dp(4), dp(12), dp(4));
            chip.setContentDescription(mode.label);
            // Each mode chip's listener receives its ScanMode with code 5.
            chip.setOnClickListener(new ControlClickListener(this, mode, 5));
            modes.addView(chip);
        }
        bottom.addView(modes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
        pageToggleContainer = new LinearLayout(this);
        pageToggleContainer.setGravity(Gravity.CENTER);
        updateModeTabs(pageToggleContainer);
        bottom.addView(pageToggleContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
        LinearLayout controls = new LinearLayout(this);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        // Starts as the import button; refreshControls switches its icon and caption once pages
        // exist.
        undoButton = iconButton(DocIcon.IMAGE_IMPORT.iconRes, "相册", null);
        undoButton.setOnClickListener(new ScannerClickListener(this, 5));
        controls.addView(withWord(undoButton), new LinearLayout.LayoutParams(0, dp(56), 1f));
        controls.addView(new ShutterButton(this), new LinearLayout.LayoutParams(dp(76), dp(76)));
        ImageView done = iconButton(DocIcon.DONE.iconRes, "完成", null);
        done.setOnClickListener(new ScannerClickListener(this, 6));
        done.setOnLongClickListener(new app.scan.CaptureLongClickListener(this));
        controls.addView(withWord(done), new LinearLayout.LayoutParams(0, dp(56), 1f));
        bottom.addView(controls, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(84)));
        cameraRoot.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Applies the current flash icon, the mode tabs and the undo/import caption to the new
        // views.
        refreshControls();
    }

    void clearScreen() {
        // Walks backwards so removing a child does not shift the children still to visit. Views
        // tagged toast are kept.
        for (int i = cameraRoot.getChildCount() - 1; i >= 0; i--) {
            if (!"toast".equals(cameraRoot.getChildAt(i).getTag())) cameraRoot.removeViewAt(i);
        }
    }

    ImageView iconButton(int res, String label, Function0 action) {
        ImageView b = new ImageView(this);
        b.setImageResource(res);
        b.setContentDescription(label);
        b.setScaleType(ImageView.ScaleType.CENTER);
        b.setPadding(dp(4), dp(4), dp(4), dp(4));
        // With a null action no listener is set here, and the caller attaches its own.
        if (action != null) b.setOnClickListener(new ControlClickListener(this, action, 4));
        return b;
    }

    /** The button over its word (its description). */
    View withWord(ImageView button) {
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.addView(button, new LinearLayout.LayoutParams(dp(32), dp(32)));
        // The caption copies the content description once. refreshControls later rewrites child 1
        // of this cell for the undo button, so the order is button at 0, word at 1.
        TextView word = text(button.getContentDescription().toString(), 10, Color.WHITE);
        word.setGravity(Gravity.CENTER);
        cell.addView(word);
        return cell;
    }

    /** Binds the camera through the provider future (CameraSetupTask action 0). */
    public void startCamera() {
        // Marks a scan as running before the provider is ready; buildPageListUi clears the flag.
        scanning = true;
        camera.ListenableFuture future = camera.CameraProviders.INSTANCE.providerFuture(this);
        // The setup task runs on the main thread once the provider future completes.
        future.addListener(new CameraSetupTask(future, this), ContextCompat.getMainExecutor(this));
    }

    public int getDisplayRotation() {
        // 0 and 1 are the Surface.ROTATION_0 and ROTATION_90 values that the display rotation
        // returns in AUTO mode.
        switch (orientationMode) {
            case PORTRAIT:
                return 0;
            case LANDSCAPE:
                return 1;
            default:
                return getWindowManager().getDefaultDisplay().getRotation();
        }
    }

    /** One analysis frame: find the quad, show it, and auto-capture once it holds still. */
    public void analyzeFrame(Bitmap frame) {
        List quad = null;
        try {
            // Any detection failure, including an Error, is treated as no quad found.
            quad = DocumentEnhancer.detectQuads(frame);
        } catch (Throwable ignored) {
        }
        // The size is read before the frame is recycled here, so onQuad receives only the quad and
        // the dimensions, never the bitmap.
        int w = frame.getWidth();
        int h = frame.getHeight();
        frame.recycle();
        List found = quad;
        // The result is applied on the main thread, and dropped once the screen is destroyed.
        runWhenReady(new common.EmptyAction(1), () -> {
            onQuad(found, w, h);
            return Unit.INSTANCE;
        });
    }

    void onQuad(List quad, int w, int h) {
        // Results that arrive after the camera screen has been replaced are ignored.
        if (overlayView == null || previewView == null) return;
        overlayView.points = quad;
        overlayView.imageWidth = w;
        overlayView.imageHeight = h;
        overlayView.invalidate();
        QuadCandidate held = (QuadCandidate) stableCandidate;
        // Losing the quad clears both the frame count and the last auto-capture quad, so the same
        // sheet can trigger a capture again if it comes back.
        if (quad == null) {
            resetStability();
            return;
        }
        // The last auto-capture quad is forgotten once any corner moves more than 5% of the longer
        // frame side. For a 1280x960 frame that is 64 px, so a new sheet can fire again.
        if (captureRequest != null && !close((List) captureRequest, quad, Math.max(w, h) * 0.05)) captureRequest = null;
        // Frames count up while every corner stays within 2% of the held quad (25.6 px at
        // 1280x960). Any larger jump restarts the count at 1.
        double frames = held != null && close(held.points, quad, Math.max(w, h) * 0.02) ? held.score + 1 : 1;
        stableCandidate = new QuadCandidate(quad, frames);
        lastCorners = quad;
        // With STABLE_FRAMES 3, the third steady frame in a row fires one capture. captureRequest
        // then blocks further shots until the sheet moves or is lost, and busy or a page under
        // review also block them.
        if (autoCapture && frames >= STABLE_FRAMES && captureRequest == null && !busy && currentPage == null) {
            captureRequest = quad;
            takePicture(true);
        }
    }

    static boolean close(List a, List b, double tolerance) {
        // Corners are compared by index, so both lists need four points in the same order. A
        // single corner beyond the tolerance makes the quads differ.
        for (int i = 0; i < 4; i++) {
            PointF p = (PointF) a.get(i);
            PointF q = (PointF) b.get(i);
            if (Math.hypot(p.x - q.x, p.y - q.y) > tolerance) return false;
        }
        return true;
    }

    public void resetStability() {
        // Clears both the steady-frame count and the once-per-sheet latch.
        stableCandidate = null;
        captureRequest = null;
    }

    /** Captures a photo to a file and turns it into a page in the background. */
    public void takePicture(boolean auto) {
        androidx.camera.core.ImageCapture capture = imageCapture;
        // Refuses while busy, before the camera is bound, or while a page is under review.
        if (busy || capture == null || currentPage != null) return;
        // A retake refills an existing slot, so only new pages are held to maxPages.
        if (retakeSlot == null && pages.size() >= maxPages) {
            showToast("最多支持" + maxPages + "页");
            return;
        }
        // Set before the capture starts so that a second tap or an auto-capture cannot start
        // another one.
        busy = true;
        statusText.setText(auto ? "已自动拍摄，正在处理" : "正在拍摄");
        // Flash is set again before each shot, because rebinding makes a fresh capture use case.
        capture.setFlashMode(CAPTURE_FLASH[flashMode.ordinal()]);
        // The torch stays on only for ALWAYS_ON and is switched off for every other mode.
        if (cameraHandle != null) cameraHandle.camera.control.enableTorch(flashMode == FlashMode.ALWAYS_ON);
        // nanoTime keeps the names of captures in the same cache directory distinct.
        File file = new File(getCacheDir(), "capture-" + System.nanoTime() + ".jpg");
        // The settings are fixed at the moment of the shot, so changing mode or filter meanwhile
        // does not affect this page.
        PageProcessingSettings settings = new PageProcessingSettings(scanMode, singleShot ? singleDefaultFilter : multiDefaultFilter, resolution.maxSide);
        capture.takePicture(file, ContextCompat.getMainExecutor(this), new androidx.camera.core.ImageCapture.Callback() {
            @Override
            public void onImageSaved(File saved) {
                // Callbacks arrive on the main thread; the heavy processing is moved to the
                // background executor.
                runInBackground(DocumentScannerCameraActivity.this, new ProcessTask(DocumentScannerCameraActivity.this, saved, null, settings, auto, 2));
            }

            @Override
            public void onError(capture.CaptureException error) {
                // Capture errors are handed to DocumentScannerAction code 10 with the exception.
                new DocumentScannerAction(DocumentScannerCameraActivity.this, 10, error).invoke();
            }
        });
    }

    /** A captured page is ready: multi-shot adds it and keeps shooting, single-shot reviews it. */
    public void onPageProcessed(ScannedPage page, boolean auto) {
        busy = false;
        // Clears the frame count so the next auto-capture needs fresh steady frames.
        // captureRequest stays set, so the same sheet is not shot again.
        stableCandidate = null;
        // A retake goes straight back into its slot, and the review screen shows the document.
        if (retakeSlot != null) {
            currentPage = page;
            addCurrentPage();
            buildPageListUi();
            showToast("已重拍");
        } else if (singleShot) {
            currentPage = page;
            showReviewPage(page);
        } else {
            // Multi-shot appends the page and points at it. If the camera screen has been left
            // meanwhile, the list screen is rebuilt instead.
            pages.add(page);
            currentPageIndex = pages.size() - 1;
            if (previewView == null) {
                buildPageListUi();
                return;
            }
            refreshControls();
            statusText.setText(scanMode.label + "模式，已添加" + pages.size() + "页");
        }
    }

    public void cycleFlashMode() {
        FlashMode[] all = FlashMode.values();
        // Takes the next mode by ordinal, wrapping from the last back to the first;
        // DocumentScannerAction 3 applies it.
        new DocumentScannerAction(this, 3, all[(flashMode.ordinal() + 1) % all.length]).invoke();
    }

    public void refreshPreview() {
        if (overlayView != null) overlayView.invalidate();
        refreshControls();
    }

    public void refreshControls() {
        // Each view is null-checked because this runs on both screens and the camera views are
        // null on the review screen.
        if (flashButton != null) flashButton.setImageResource(flashMode.iconRes);
        if (pageToggleContainer != null) updateModeTabs(pageToggleContainer);
        if (undoButton != null) {
            // The left button becomes undo once any page exists, and changes its icon, description
            // and caption together.
            String word = pages.isEmpty() ? "相册" : "撤销";
            undoButton.setImageResource((pages.isEmpty() ? DocIcon.IMAGE_IMPORT : DocIcon.BACK).iconRes);
            undoButton.setContentDescription(word);
            ((TextView) ((ViewGroup) undoButton.getParent()).getChildAt(1)).setText(word);
        }
    }

    public void refreshCaptureControls() {
        refreshControls();
    }

    public CharSequence getModeLabel() {
        return scanMode.label + "模式，对准文档拍摄";
    }

    public CharSequence getStatusText() {
        // With pages it shows the count, for example 已添加3页 for three pages.
        return pages.isEmpty() ? getModeLabel() : "已添加" + pages.size() + "页";
    }

    public void setSinglePageMode(boolean single) {
        // Only stores the flag; the caller refreshes the tabs.
        singleShot = single;
    }

    public void updateModeTabs(LinearLayout container) {
        container.removeAllViews();
        String[] labels = {"单拍", "多拍"};
        for (int i = 0; i < 2; i++) {
            // Tab 0 is selected in single-shot mode and tab 1 otherwise.
            boolean selected = (i == 0) == singleShot;
            TextView tab = text(labels[i], 13, selected ? ACCENT_COLOR : Color.WHITE);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
            tab.setContentDescription(labels[i]);
            // Tab 0 runs PageAction 17 and tab 1 runs PageAction 9, each through
            // ControlClickListener code 4.
            tab.setOnClickListener(new ControlClickListener(this, new PageAction(this, i == 0 ? 17 : 9), 4));
            container.addView(tab);
        }
    }

    public void showSettingsDialog() {
        removeOverlay();
        // Each row's label shows the current value, so the dialog is rebuilt to show a change.
        LinearLayout card = buildTitleCard("扫描设置", "拍摄与默认滤镜");
        card.addView(settingRow("单拍默认滤镜：" + singleDefaultFilter.label, new SettingsAction(this, 0)));
        card.addView(settingRow("多拍默认滤镜：" + multiDefaultFilter.label, new SettingsAction(this, 1)));
        card.addView(settingRow("图片方向：" + orientationMode.label, new SettingsAction(this, 2)));
        card.addView(settingRow("网格：" + (showGrid ? "开" : "关"), new SettingsAction(this, 3)));
        card.addView(settingRow("快门声音：" + (shutterSound ? "开" : "关"), new SettingsAction(this, 4)));
        card.addView(settingRow("水平线：" + (showLevel ? "开" : "关"), new SettingsAction(this, 5)));
        card.addView(settingRow("自动拍摄：" + (autoCapture ? "开" : "关"), new PageAction(this, 29)));
        showPopup(card, null);
    }

    TextView settingRow(String label, Function0 action) {
        TextView row = text(label, 15, Color.WHITE);
        row.setPadding(0, dp(10), 0, dp(10));
        row.setContentDescription(label);
        // A null action is still wrapped. showExportDialog passes null and then replaces the
        // listener.
        row.setOnClickListener(new ControlClickListener(this, action, 4));
        return row;
    }

    public void openSettings() {
        showSettingsDialog();
    }

    // ---- pages: creation and processing ----

    public ScannedPage createScannedPage(Bitmap bitmap, List corners, PageProcessingSettings settings) {
        // The uncropped input is saved to the cache first, so reprocess and the crop editor can
        // start again from it later.
        String source = saveSourceToCache(bitmap);
        return processScan(bitmap, corners, settings.mode, settings.filter, source, new PageAdjustments(), settings.maxOutputWidth);
    }

    /** Crops src to the quad (whole frame without one), filters and adjusts it; src is left alone. */
    public ScannedPage processScan(Bitmap src, List corners, ScanMode mode, FilterPreset filter, String sourcePath, PageAdjustments adjustments, int maxOutputWidth) {
        // No corners means the whole frame, using fullFrameCorners.
        List quad = corners != null ? corners : fullFrameCorners(src);
        Bitmap original = DocumentEnhancer.warp(src, quad, maxOutputWidth);
        Bitmap enhanced = DocumentEnhancer.applyFilterPipeline(original, mode, filter, 0).bitmap;
        // Default adjustments skip the histogram step. Otherwise the filtered bitmap is replaced
        // by the adjusted one.
        if (!adjustments.isDefault()) {
            Bitmap adjusted = DocumentEnhancer.adjustHistogram(enhanced, adjustments.brightness, adjustments.contrast, adjustments.detail);
            // The pipeline may hand back original itself, which must stay alive as the page's
            // original. So only a separate filtered bitmap is recycled.
            if (enhanced != original) enhanced.recycle();
            enhanced = adjusted;
        }
        // Corners are copied point by point, so later changes to the caller's list or points do
        // not change the page.
        ArrayList<PointF> copy = new ArrayList<>();
        for (Object p : quad) copy.add(new PointF(((PointF) p).x, ((PointF) p).y));
        // The original and processed bitmaps are both written to the cache, which lets
        // getOriginalBitmap and getEnhancedBitmap decode them again after recycling.
        String originalPath = saveScanToCache(original, "original");
        String processedPath = saveScanToCache(enhanced, "processed");
        return new ScannedPage(enhanced, original, sourcePath, originalPath, processedPath, copy, mode, filter, DocumentEnhancer.quality(enhanced), maxOutputWidth, adjustments);
    }

    public static ScannedPage processScanDefaults(DocumentScannerCameraActivity activity, Bitmap src, List corners, ScanMode mode, FilterPreset filter, String sourcePath, int maxW, int mask) {
        // When bit 64 of mask is set, maxW is replaced by the current resolution's maxSide.
        return activity.processScan(src, corners, mode, filter, sourcePath, new PageAdjustments(), (mask & 64) != 0 ? activity.resolution.maxSide : maxW);
    }

    /** The page again from its source with another filter and adjustments. */
    public ScannedPage reprocess(ScannedPage page, FilterPreset filter, PageAdjustments adjustments) {
        // Starts from the saved source when there is one. Otherwise it starts from a copy of the
        // cropped original, with null corners, since the crop is already in it.
        Bitmap source = page.sourcePath == null ? null : BitmapFactory.decodeFile(page.sourcePath);
        if (source == null) source = copyBitmap(getOriginalBitmap(page));
        try {
            List corners = page.sourcePath == null ? null : page.sourceCorners;
            return processScan(source, corners, page.mode, filter, page.sourcePath, adjustments, page.maxOutputWidth);
        } finally {
            // source is owned here and recycled even when processing throws; processScan leaves
            // its input alone.
            source.recycle();
        }
    }

    public String saveSourceToCache(Bitmap bitmap) {
        return saveScanToCache(bitmap, "source");
    }

    public String saveScanToCache(Bitmap bitmap, String kind) {
        // Files go to cache/scans as kind-nanotime.jpg at JPEG quality 92. A write failure becomes
        // an unchecked IllegalStateException.
        File dir = new File(getCacheDir(), "scans");
        dir.mkdirs();
        File file = new File(dir, kind + "-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
        } catch (IOException e) {
            throw new IllegalStateException("无法保存图片", e);
        }
        return file.getAbsolutePath();
    }

    public void deleteCachedFile(String path) {
        if (path != null) new File(path).delete();
    }

    /** Decodes a photo upright (EXIF orientation) and no longer than 4096 pixels. */
    public static Bitmap decodeBitmap(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size, without allocating pixels.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Doubles the sample size until the longer side fits 4096. A 9000 px photo goes 9000,
        // 4500, 2250, giving inSampleSize 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize == 0 ? 1 : opts.inSampleSize) > 4096) {
            opts.inSampleSize = Math.max(1, opts.inSampleSize) * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null) throw new IOException("无法读取照片");
        int degrees;
        // Only the three plain rotations are applied. Any other EXIF value, including mirrored
        // ones, returns the bitmap as decoded.
        switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
            case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            default: return bitmap;
        }
        Bitmap upright = prepareBitmap(bitmap, degrees);
        // The rotated copy replaces the decoded bitmap, which is recycled.
        bitmap.recycle();
        return upright;
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        // An immutable ARGB_8888 copy that the caller owns.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static Bitmap loadBitmap(Bitmap original) {
        return copyBitmap(original);
    }

    public static Bitmap createPreviewBitmap(Bitmap original) {
        // Scales down so the longer side is at most 900 px, never up. 1800x1200 becomes 900x600,
        // and each side is kept at 1 px or more.
        float scale = Math.min(1f, 900f / Math.max(original.getWidth(), original.getHeight()));
        return Bitmap.createScaledBitmap(original, Math.max(1, Math.round(original.getWidth() * scale)), Math.max(1, Math.round(original.getHeight() * scale)), true);
    }

    public static Bitmap prepareBitmap(Bitmap bitmap, int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // Rotates around the origin; createBitmap shifts the result into view and filters it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static Bitmap getOriginalBitmap(ScannedPage page) {
        // Decodes the cached file again once the in-memory bitmap has been recycled. Without a
        // cached path, the recycled bitmap is returned as is.
        return page.original.isRecycled() && page.originalPath != null ? BitmapFactory.decodeFile(page.originalPath) : page.original;
    }

    public static Bitmap getEnhancedBitmap(ScannedPage page) {
        return page.bitmap.isRecycled() && page.processedPath != null ? BitmapFactory.decodeFile(page.processedPath) : page.bitmap;
    }

    public static List describeBitmap(Bitmap bitmap) {
        return fullFrameCorners(bitmap);
    }

    public static List fullFrameCorners(Bitmap bitmap) {
        // Corners run clockwise from the top-left, at the last pixel indexes. A 100x50 bitmap
        // gives (0,0), (99,0), (99,49) and (0,49).
        float r = bitmap.getWidth() - 1;
        float b = bitmap.getHeight() - 1;
        return new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(r, 0), new PointF(r, b), new PointF(0, b)));
    }

    public static RectF fitCenter(Bitmap bitmap, RectF box) {
        // Largest rectangle with the bitmap's aspect, centred in box. A 200x100 bitmap in a
        // 100x100 box gives scale 0.5 and a 100x50 rect starting 25 px below the box top.
        float scale = Math.min(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        return new RectF(box.centerX() - w / 2, box.centerY() - h / 2, box.centerX() + w / 2, box.centerY() + h / 2);
    }

    // ---- review and the page list ----

    public void showReviewPage(ScannedPage page) {
        currentPage = page;
        // bitmapLoadFailed is set exactly when the page came out of a document slot, that is, when
        // pendingDeleteIndex is set.
        bitmapLoadFailed = pendingDeleteIndex != null;
        buildPageListUi();
    }

    public void showReviewPage() {
        buildPageListUi();
    }

    public void showPage(int index) {
        currentPageIndex = index;
        buildPageListUi();
    }

    public void showCamera() {
        buildCameraLayout();
        startCamera();
    }

    /**
     * The review screen: the page being reviewed (a fresh capture or one taken out for editing) or
     * the current document page, the tools, and the pages as a strip or a grid.
     */
    public void buildPageListUi() {
        // Leaving the camera unbinds it and ends the scan state, whichever screen called this.
        androidx.camera.lifecycle.ProcessCameraProvider.instance().unbindAll();
        scanning = false;
        removeOverlay();
        clearScreen();
        // Drops the filter preview bitmaps and panel state from the previous build.
        clearFilterPreview();
        // Camera-screen references are nulled so that onQuad and refreshControls ignore this
        // screen.
        previewView = null;
        overlayView = null;
        flashButton = null;
        undoButton = null;
        pageToggleContainer = null;
        if (currentPage == null && !pages.isEmpty()) {
            // Clamps after deletes or moves; for example, index 5 with 3 pages becomes 2.
            currentPageIndex = Math.max(0, Math.min(currentPageIndex, pages.size() - 1));
        }
        // A page under review wins over the document's current page.
        ScannedPage shown = currentPage != null ? currentPage : pages.isEmpty() ? null : pages.get(currentPageIndex);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Shows 没有页面 with nothing to show, 预览 for a page under review, and otherwise the position,
        // such as 第2/5页.
        statusText = text(shown == null ? "没有页面" : currentPage != null ? "预览" : "第" + (currentPageIndex + 1) + "/" + pages.size() + "页", 14, Color.WHITE);
        statusText.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(12), 0, dp(12), 0);
        // Title, tag and the page-options tap exist only for a document page, not for a page under
        // review.
        if (currentPage == null && shown != null) {
            // A tap on the title renames the document, on the tag tags it, and on the page number
            // opens the page's options.
            TextView title = text(getDocumentTitle(), 14, Color.WHITE);
            title.setOnClickListener(new ScannerClickListener(this, 0));
            header.addView(title);
            TextView tag = text(fileTag == null ? "标签" : fileTag, 12, ACCENT_COLOR);
            tag.setPadding(dp(8), 0, 0, 0);
            tag.setOnClickListener(new ScannerClickListener(this, 4));
            header.addView(tag);
            statusText.setOnClickListener(new ControlClickListener(this, new PageAction(this, 4), 4));
        }
        header.addView(statusText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        screen.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        previewImage = new ImageView(this);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Compare mode shows the unfiltered original instead of the processed bitmap.
        if (shown != null) previewImage.setImageBitmap(compareMode ? shown.original : shown.bitmap);
        previewImage.setOnTouchListener(new PreviewTouchListener(new Ref.FloatRef(), new Ref.FloatRef(), this, previewImage));
        screen.addView(previewImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The grid is used only for the document; a page under review always gets the strip.
        if (!gridView || currentPage != null) {
            LinearLayout strip = new LinearLayout(this);
            for (int i = 0; i < pages.size(); i++) strip.addView(thumbnail(i, 56), new LinearLayout.LayoutParams(dp(56), dp(72)));
            HorizontalScrollView scroll = new HorizontalScrollView(this);
            scroll.addView(strip);
            screen.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
        } else {
            BoundedScrollView scroll = new BoundedScrollView(this);
            LinearLayout grid = new LinearLayout(this);
            grid.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = null;
            for (int i = 0; i < pages.size(); i++) {
                // Starts a new row every third page, so 7 pages give rows of 3, 3 and 1.
                if (i % 3 == 0) {
                    row = new LinearLayout(this);
                    grid.addView(row);
                }
                row.addView(thumbnail(i, 100), new LinearLayout.LayoutParams(dp(100), dp(130)));
            }
            scroll.addView(grid);
            // The grid's scroll area is 240 dp tall, however many rows there are.
            screen.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));
        }
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        bottomPanel = panel;
        screen.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cameraRoot.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Filled after bottomPanel is set and attached, since buildEditToolbar returns early
        // without a panel.
        buildEditToolbar();
    }

    View thumbnail(int index, int size) {
        ScannedPage page = pages.get(index);
        FrameLayout cell = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setImageBitmap(page.bitmap);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the current document page is highlighted, and only while no page is under review.
        if (index == currentPageIndex && currentPage == null) image.setBackgroundColor(ACCENT_COLOR);
        image.setPadding(dp(2), dp(2), dp(2), dp(2));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A check mark appears on selected pages only in selection mode.
        if (selectionMode && selectedPages.contains(index)) {
            TextView check = text("✓", 11, Color.WHITE);
            check.setBackground(createRoundedDrawable(ACCENT_COLOR, dp(9)));
            cell.addView(check, new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.BOTTOM | Gravity.END));
        }
        cell.setContentDescription("第" + (index + 1) + "页");
        // Click code 0 while a page is out for editing, 1 in grid view, 2 otherwise. The code is
        // fixed when the cell is built, so the list must be rebuilt after these states change.
        cell.setOnClickListener(new ScanClickListener(this, index, pendingDeleteIndex != null ? 0 : gridView ? 1 : 2));
        cell.setOnLongClickListener(new LongClickListener(this, index, 0));
        return cell;
    }

    /** The tools under the review image. */
    public void buildEditToolbar() {
        // Only the review screen has a bottom panel.
        if (bottomPanel == null) return;
        bottomPanel.removeAllViews();
        LinearLayout bar = new LinearLayout(this);
        List<DocAction> items = new ArrayList<>();
        // Three tool sets: one for a page under review, one for selection mode, and one for the
        // plain document.
        if (currentPage != null) {
            items.add(new DocAction(DocIcon.RETAKE, "重拍", new PageAction(this, 18)));
            items.add(new DocAction(DocIcon.EDIT, "裁剪", new ScanActionTask(this, 4)));
            items.add(new DocAction(DocIcon.ENHANCE, "滤镜", new PageAction(this, 12)));
            items.add(new DocAction(DocIcon.QUALITY, "调节", new PageAction(this, 24)));
            items.add(new DocAction(DocIcon.COMPARE, "对比", new PageAction(this, 25)));
            items.add(new DocAction(DocIcon.ROTATE_RIGHT, "旋转", new PageAction(this, 19)));
            items.add(new DocAction(DocIcon.DONE, "完成", () -> {
                // Done runs the same handler as ScannerClickListener code 13, with no view passed.
                new ScannerClickListener(this, 13).onClick(null);
                return Unit.INSTANCE;
            }));
        } else if (selectionMode) {
            items.add(new DocAction(DocIcon.DELETE, "删除", new PageAction(this, 1)));
            items.add(new DocAction(DocIcon.FILTER_ALL, "滤镜", new ScanActionTask(this, 28)));
            items.add(new DocAction(DocIcon.PUZZLE, "拼图", new ScanActionTask(this, 29)));
            items.add(new DocAction(DocIcon.BACK, "取消选择", () -> {
                // Leaving selection goes through ScannerClickListener code 11, with no view
                // passed.
                new ScannerClickListener(this, 11).onClick(null);
                return Unit.INSTANCE;
            }));
        } else {
            items.add(new DocAction(DocIcon.ADD, "添加", new PageAction(this, 2)));
            items.add(new DocAction(DocIcon.EDIT, "编辑", new PageAction(this, 3)));
            items.add(new DocAction(DocIcon.GRID, "网格", new PageAction(this, 7)));
            items.add(new DocAction(DocIcon.MOVE_UP, "前移", new ScanActionTask(this, 22)));
            items.add(new DocAction(DocIcon.MOVE_DOWN, "后移", new ScanActionTask(this, 23)));
            items.add(new DocAction(DocIcon.DUPLICATE, "复制", new ScanActionTask(this, 11)));
            items.add(new DocAction(DocIcon.DELETE, "删除", new ScanActionTask(this, 18)));
            items.add(new DocAction(DocIcon.SHARE, "分享", new ScanActionTask(this, 15)));
            items.add(new DocAction(DocIcon.MORE, "更多", new PageAction(this, 8)));
            items.add(new DocAction(DocIcon.DONE, "导出", new PageAction(this, 23)));
        }
        // Each tool is an icon over its label, sharing the bar's width equally.
        for (DocAction item : items) {
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(this);
            icon.setImageResource(item.icon.iconRes);
            cell.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView word = text(item.label, 10, Color.WHITE);
            word.setGravity(Gravity.CENTER);
            cell.addView(word);
            cell.setContentDescription(item.label);
            // Review tools wait while busy; the document's tools say why they wait.
            cell.setOnClickListener(currentPage != null ? new ControlClickListener(this, new ReviewAction(item.icon, item.label, item.action), 7)
                    : new ControlClickListener(this, item, 2));
            bar.addView(cell, new LinearLayout.LayoutParams(0, dp(56), 1f));
        }
        bottomPanel.addView(bar);
    }

    public void showPageOptions() {
        // Each row runs its numbered ScanActionTask after the sheet closes; 删除页面 is marked
        // destructive.
        buildChoiceSection("页面", "", Arrays.asList(
                new SheetMenuAction(DocIcon.EDIT, "调整边缘", "", false, new ScanActionTask(this, 4)),
                new SheetMenuAction(DocIcon.ROTATE_LEFT, "向左旋转", "", false, new ScanActionTask(this, 12)),
                new SheetMenuAction(DocIcon.DUPLICATE, "复制页面", "", false, new ScanActionTask(this, 11)),
                new SheetMenuAction(DocIcon.DELETE, "删除页面", "", true, new ScanActionTask(this, 18))), 0);
    }

    public void showMoreToolsMenu() {
        buildChoiceSection("更多工具", "", Arrays.asList(
                new SheetMenuAction(DocIcon.CLEAN, "去阴影", "", false, new ScanActionTask(this, 8)),
                new SheetMenuAction(DocIcon.WORD, "转Word", "", false, new ScanActionTask(this, 6)),
                new SheetMenuAction(DocIcon.TABLE, "表格识别", "", false, new ScanActionTask(this, 7)),
                new SheetMenuAction(DocIcon.PUZZLE, "拼图", "", false, new ScanActionTask(this, 29))), 0);
    }

    public void showExportMenu() {
        // Same as showExportDialog, which refuses with a toast while there are no pages.
        showExportDialog();
    }

    /**
     * Puts the reviewed page into the document: at its edit or retake slot (the page there was
     * taken out when its edit began), or at the end.
     */
    public void addCurrentPage() {
        ScannedPage page = currentPage;
        if (page == null) return;
        // A retake slot takes priority over the slot of a page taken out for editing.
        Integer slot = retakeSlot != null ? retakeSlot : pendingDeleteIndex;
        // Only a page without a slot is held to maxPages, since a slot was freed when its page
        // came out.
        if (slot == null && pages.size() >= maxPages) {
            showToast("最多支持" + maxPages + "页");
            return;
        }
        // The slot is clamped to the list end; with 3 pages, a slot of 5 inserts at index 3.
        int at = slot == null ? pages.size() : Math.min(slot, pages.size());
        pages.add(at, page);
        currentPageIndex = at;
        // The page now belongs to the list, so every edit marker is cleared and the backup is
        // discarded.
        currentPage = null;
        retakeSlot = null;
        pendingDeleteIndex = null;
        bitmapLoadFailed = false;
        if (previousPage != null) previousPage.discard(false);
        previousPage = null;
    }

    public void finishReview() {
        // Inserts the reviewed page, then shows the document with it as the current page.
        addCurrentPage();
        buildPageListUi();
    }

    public void closeEditor() {
        finishReview();
    }

    /** Drops the edit and puts the backup copy back into its slot. */
    public void cancelEdit() {
        // The edited copy is discarded, and the backup goes back in its place.
        if (currentPage != null) currentPage.discard(false);
        currentPage = null;
        // Here the edit slot comes before the retake slot, the reverse of the order in
        // addCurrentPage.
        Integer slot = pendingDeleteIndex != null ? pendingDeleteIndex : retakeSlot;
        // Without a backup or a slot, nothing goes back into the list.
        if (previousPage != null && slot != null) {
            int at = Math.min(slot, pages.size());
            pages.add(at, previousPage);
            currentPageIndex = at;
        }
        previousPage = null;
        pendingDeleteIndex = null;
        retakeSlot = null;
        bitmapLoadFailed = false;
    }

    public void resetEditor() {
        cancelEdit();
        buildPageListUi();
    }

    public void resetScanState() {
        // Discards the page under review, then clears the stability state so auto-capture starts
        // counting afresh.
        if (currentPage != null) currentPage.discard(true);
        currentPage = null;
        resetStability();
        lastCorners = null;
    }

    public void clearReview() {
        // A page already in the list is left alone; only an unlisted review page is discarded.
        if (currentPage != null && !pages.contains(currentPage)) currentPage.discard(true);
        currentPage = null;
        compareMode = false;
        filterPanelOpen = false;
    }

    public void replacePage(ScannedPage old, ScannedPage next) {
        // Swaps by identity. old may be in the list, under review, both or neither.
        int i = pages.indexOf(old);
        if (i >= 0) pages.set(i, next);
        if (currentPage == old) currentPage = next;
    }

    /** Moves the page being edited (or the current page) by delta places. */
    public void movePage(int delta) {
        if (busy) return;
        // While a page is out, only its target slot moves. The range is 0..pages.size() because it
        // may go back at the end: slot 3 of 4 pages plus 1 gives 4, shown as 第5页.
        if (pendingDeleteIndex != null) {
            pendingDeleteIndex = Math.max(0, Math.min(pages.size(), pendingDeleteIndex + delta));
            showToast("将放在第" + (pendingDeleteIndex + 1) + "页");
            return;
        }
        int to = currentPageIndex + delta;
        // A move past either end, or any move while a page is under review, is ignored.
        if (currentPage != null || to < 0 || to >= pages.size()) return;
        // Removing and then inserting at the target shifts every page in between by one place.
        pages.add(to, pages.remove(currentPageIndex));
        currentPageIndex = to;
        buildPageListUi();
    }

    public void selectPage(int index) {
        // Enters selection mode with this page selected and rebuilds the list to show its check
        // mark.
        selectionMode = true;
        selectedPages.add(index);
        buildPageListUi();
    }

    public void toggleSelection(int index) {
        // remove returns false when the index is absent, and the index is then added, so each call
        // flips its state.
        if (!selectedPages.remove(index)) selectedPages.add(index);
        buildPageListUi();
    }

    public void syncSelection() {
        // Drops indexes that no longer point into pages.
        selectedPages.removeIf(i -> i < 0 || i >= pages.size());
    }

    public void removeInvalidSelections() {
        syncSelection();
    }

    public void deleteCurrentPage() {
        if (busy || pages.isEmpty()) return;
        // Clamped so a stale index still removes an existing page.
        int i = Math.max(0, Math.min(currentPageIndex, pages.size() - 1));
        pages.remove(i).discard(true);
        // Removing the last of 3 pages at index 2 moves the index to 1. Removing the only page
        // empties the list and returns to the camera.
        currentPageIndex = Math.max(0, Math.min(i, pages.size() - 1));
        showToast("已删除第" + (i + 1) + "页");
        if (pages.isEmpty()) showCamera();
        else buildPageListUi();
    }

    public void confirmDeletePage() {
        // Confirming runs ScanActionTask 18, the same task as the toolbar's delete.
        showConfirmDialog("删除页面", "删除第" + (currentPageIndex + 1) + "页？", "删除后无法恢复当前扫描页", "其他页面的顺序和滤镜不会受影响", "删除", true, new ScanActionTask(this, 18));
    }

    /** Deletes the page being edited (SettingsAction 7). */
    public void removeSelectedPage() {
        // Both the edited page and its backup are discarded, so nothing goes back into the vacated
        // slot; the list already lacks the page.
        if (currentPage != null) currentPage.discard(true);
        currentPage = null;
        if (previousPage != null) previousPage.discard(false);
        previousPage = null;
        pendingDeleteIndex = null;
    }

    public void exitEditMode() {
        // Clears the edit marker, then rebuilds the camera screen and binds the camera.
        bitmapLoadFailed = false;
        showCamera();
    }

    public void retakeCurrentPage() {
        new PageAction(this, 18).invoke();
    }

    public String getDocumentTitle() {
        // Default title, also used in every export file name.
        return documentTitle != null ? documentTitle : "扫描文档";
    }

    public void editTag() {
        new ScannerClickListener(this, 4).onClick(null);
    }

    // ---- editing ----

    public void openCropEditor() {
        // A listed page is taken out for editing first (PageAction 3), so its slot is kept.
        if (currentPage == null && !pages.isEmpty() && !busy) new PageAction(this, 3).invoke();
        // Needs a saved source; pages without one cannot be recropped.
        ScannedPage page = currentPage;
        if (page == null || busy || page.sourcePath == null) return;
        Bitmap source = BitmapFactory.decodeFile(page.sourcePath);
        if (source == null) return;
        currentPage = page;
        currentBitmap = source;
        // Starts from the page's saved corners, or from the whole source when there are none.
        List corners = page.sourceCorners != null ? page.sourceCorners : fullFrameCorners(source);
        app.scan.CornerEditorView editor = new app.scan.CornerEditorView(this, source, corners);
        LinearLayout card = buildTitleCard("调整边缘", "拖动四角对齐文档");
        card.addView(editor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(360)));
        TextView ok = button("确定", ACCENT_COLOR);
        ok.setOnClickListener(v -> {
            // removeOverlay clears popupDismiss, so the source bitmap stays alive for
            // DocumentScannerAction 2 to use.
            removeOverlay();
            new DocumentScannerAction(this, 2, editor).invoke();
        });
        card.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        showPopup(card, new app.scan.BitmapRecycleTask(source, 0));
        // Replaces the dismiss callback set by showPopup. Closing the editor any other way
        // recycles the decoded source and clears currentBitmap.
        popupDismiss = () -> {
            if (currentBitmap != null) currentBitmap.recycle();
            currentBitmap = null;
            return Unit.INSTANCE;
        };
    }

    public void showFilterBar() {
        new PageAction(this, 22).invoke();
        ScannedPage page = currentPage;
        if (page != null && filterPanelOpen) {
            // Each request gets a higher number than the one before, and that number travels with
            // the small bitmap to the job.
            filterBarGeneration++;
            Bitmap small = createPreviewBitmap(page.original);
            // The reduced copy is at most 900 px on its longer side. If the job cannot be
            // submitted, it goes to BitmapRecycleTask instead.
            submitTask(ioExecutor, new app.scan.BitmapRecycleTask(small, 0), new ScanTask(this, small, filterBarGeneration, page));
        }
    }

    public void updateFilterSelection(FilterPreset preset) {
        // Marks the view of preset as selected and clears the others; enum keys compare by
        // identity.
        for (Object key : pageCache.keySet()) ((View) pageCache.get(key)).setSelected(key == preset);
    }

    public void selectScanMode(FilterPreset preset) {
        updateFilterSelection(preset);
    }

    public void applyFilterOrAll(FilterPreset preset, boolean all) {
        ScannedPage page = currentPage;
        if (page == null || busy) return;
        showProcessingStatus("正在应用" + preset.label);
        List<ScannedPage> old = new ArrayList<>();
        old.add(page);
        // With all set, every document page is added after the page under review.
        if (all) old.addAll(pages);
        runInBackground(this, () -> {
            try {
                List<ScannedPage> next = new ArrayList<>();
                // Pages already on preset are kept as they are. The rest are rebuilt from their
                // sources off the main thread.
                for (ScannedPage p : old) next.add(p.filter == preset ? p : reprocess(p, preset, p.adjustments));
                // Results return on the main thread through runWhenReady. A failure is reported
                // there by ErrorMessageTask code 7.
                runWhenReady(new common.EmptyAction(1), new ProcessTask(this, old, next, all, preset));
            } catch (Throwable t) {
                runWhenReady(new common.EmptyAction(1), new app.scan.ErrorMessageTask(this, t, 7));
            }
            return Unit.INSTANCE;
        });
    }

    public void applyFilterToPages(FilterPreset preset, ArrayList indices, String label, boolean unused) {
        if (busy) return;
        showProcessingStatus("正在应用" + label);
        ArrayList<ScannedPage> old = new ArrayList<>();
        // Pages are looked up on the calling thread before the job runs, so later list changes do
        // not alter which pages are reprocessed.
        for (Object i : indices) old.add(pages.get((Integer) i));
        runInBackground(this, () -> {
            try {
                ArrayList<ScannedPage> next = new ArrayList<>();
                for (ScannedPage p : old) next.add(reprocess(p, preset, p.adjustments));
                // If the screen is gone, the new pages go to ReleasePagesTask instead of being
                // applied.
                runWhenReady(new app.scan.ReleasePagesTask(1, next), new app.scan.ApplyPagesTask(this, old, 0, preset, label, next, indices));
            } catch (Throwable t) {
                runWhenReady(new common.EmptyAction(1), new app.scan.ErrorMessageTask(this, t, 7));
            }
            return Unit.INSTANCE;
        });
    }

    public static void applyFilterPreset(DocumentScannerCameraActivity activity, FilterPreset preset) {
        applyFilterToCurrentPage(activity, preset);
    }

    public static void applyFilterToCurrentPage(DocumentScannerCameraActivity activity, FilterPreset preset) {
        // A page of the document is taken out for editing first (PageAction 3).
        if (activity.currentPage == null && !activity.pages.isEmpty()) {
            // Applies the preset to that single page only, through applyFilterOrAll with all
            // false.
            new PageAction(activity, 3).invoke();
        }
        if (activity.currentPage == null) {
            activity.showToast("请先拍摄页面");
            return;
        }
        activity.applyFilterOrAll(preset, false);
    }

    public static void setDefaultFilter(DocumentScannerCameraActivity activity, boolean single, FilterPreset preset) {
        if (single) activity.singleDefaultFilter = preset;
        else activity.multiDefaultFilter = preset;
        // Persists the choice so the next session starts with it.
        activity.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(single ? "single_filter" : "multi_filter", preset.name()).apply();
    }

    public void cancelFilterEdit() {
        // Drops the preview bitmaps before putting the page's own bitmap back into the preview.
        clearFilterPreview();
        if (previewImage != null && currentPage != null) previewImage.setImageBitmap(currentPage.bitmap);
        buildEditToolbar();
    }

    public void clearFilterPreview() {
        // Recycles every cached preview bitmap. Views still showing one need a new image, as
        // cancelFilterEdit gives them.
        if (previewBitmap != null && !previewBitmap.isRecycled()) previewBitmap.recycle();
        previewBitmap = null;
        filterPanelOpen = false;
        defaultFilter = null;
        for (Object b : pageBitmapCache.values()) ((Bitmap) b).recycle();
        pageBitmapCache.clear();
    }

    public void rotateCurrentPage(int direction) {
        // direction -1 gives -90, which rotatePage labels 向左; +1 gives 90.
        rotatePage(direction * 90);
    }

    public void rotatePage(int degrees) {
        if (currentPage == null && !pages.isEmpty() && !busy) new PageAction(this, 3).invoke();
        ScannedPage page = currentPage;
        if (page == null || busy) return;
        // busy is set before submitting, and the job carries the signed degrees and the direction
        // label.
        busy = true;
        runInBackground(this, new ScanTask(this, page, degrees, degrees < 0 ? "向左" : "向右", 0));
    }

    /** Schedules an adjustment preview render after delay, replacing the one pending. */
    public static void scheduleProcessing(Ref.BooleanRef closed, DocumentScannerCameraActivity activity, ScannedPage page, Ref.ObjectRef pending, Ref.ObjectRef adjustments, Ref.ObjectRef renderer, long delay) {
        if (closed.element) return;
        // Debounces slider changes: a pending render is cancelled, so three moves within delay
        // render once, with the last adjustments.
        if (pending.element != null) activity.mainHandler.removeCallbacks((Runnable) pending.element);
        // previewGeneration and the adjustments are read when the runnable runs, not when it is
        // scheduled.
        Runnable r = () -> ((Function2) renderer.element).invoke(activity.previewGeneration, adjustments.element);
        pending.element = r;
        activity.mainHandler.postDelayed(r, delay);
    }

    public static void dispatchPreview(Ref.BooleanRef rendering, Ref.ObjectRef pendingGen, Ref.ObjectRef pendingParams, Ref.BooleanRef closed, DocumentScannerCameraActivity activity, Ref.ObjectRef renderer) {
        // Runs the render that was queued while another was in progress. It clears the rendering
        // flag, then takes the queued generation and parameters once.
        rendering.element = false;
        if (closed.element || pendingGen.element == null) return;
        Object gen = pendingGen.element;
        Object params = pendingParams.element;
        // Cleared before rendering, so the same request is not rendered twice.
        pendingGen.element = null;
        pendingParams.element = null;
        ((Function2) renderer.element).invoke(gen, params);
    }

    public static SeekBar createSliderRow(DocumentScannerCameraActivity activity, LinearLayout parent, Ref.ObjectRef adjustments, Ref.BooleanRef closed, ScannedPage page, Ref.ObjectRef pending, Ref.ObjectRef renderer, String label, int value, int min, int max, Function1 labelFn, Function2 updater) {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(activity.text(label, 14, Color.rgb(24, 28, 34)), new LinearLayout.LayoutParams(activity.dp(56), ViewGroup.LayoutParams.WRAP_CONTENT));
        SeekBar bar = new SeekBar(activity);
        // SeekBar counts from 0, so the range is shifted by min. For -100..100 the max is 200, and
        // a value of 0 sits at progress 100.
        bar.setMax(max - min);
        bar.setProgress(value - min);
        TextView valueLabel = activity.text((String) labelFn.invoke(value), 13, Color.rgb(62, 68, 76));
        row.addView(bar, new LinearLayout.LayoutParams(0, activity.dp(44), 1f));
        row.addView(valueLabel, new LinearLayout.LayoutParams(activity.dp(40), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener maps progress back by adding min and updates the label, the adjustments and
        // the debounced render.
        bar.setOnSeekBarChangeListener(new SliderChangeListener(min, max, adjustments, updater, valueLabel, labelFn, bar, label, closed, activity, page, pending, renderer));
        parent.addView(row);
        return bar;
    }

    // ---- import and export ----

    public void openImagePicker() {
        // Request code 11 with several images allowed. onActivityResult reads them from ClipData
        // or from the single data URI.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, 11);
    }

    public void openGallery() {
        openImagePicker();
    }

    public void openPdfPicker() {
        // Request code 12; onActivityResult sends it to the PDF path.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"), 12);
    }

    /** The sheet item "导入 PDF" (ScanActionTask 3). */
    public void finishScanning() {
        openPdfPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored.
        if (resultCode != RESULT_OK || data == null) return;
        // Both import paths use the multi-shot default filter.
        PageProcessingSettings settings = new PageProcessingSettings(scanMode, multiDefaultFilter, resolution.maxSide);
        if (requestCode == 12 && data.getData() != null) {
            busy = true;
            // A PDF import is limited to the free slots, maxPages minus the current page count.
            runInBackground(this, new ScanTask(this, data.getData(), maxPages - pages.size(), settings, 2));
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        boolean keep = singleShot;
        // Single-shot is switched off so each imported image joins the document instead of opening
        // review.
        singleShot = false;
        for (Uri uri : uris) {
            File copy = new File(getCacheDir(), "import-" + System.nanoTime() + ".jpg");
            // Each image is copied to the cache before processing. One that cannot be read is
            // skipped with a message, and the rest continue.
            try (java.io.InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(copy)) {
                kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
            } catch (IOException e) {
                showToast("无法读取图片");
                continue;
            }
            runInBackground(this, new ProcessTask(this, copy, null, settings, false, 2));
        }
        // Imported pages join the document; single-shot comes back once the last one is in.
        runInBackground(this, () -> {
            // This job is queued after every ProcessTask above on the same single thread, so the
            // restore is posted only after they have all run.
            runOnMain(this, () -> {
                singleShot = keep;
                refreshControls();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    public ArrayList loadPages(Uri uri, int limit, PageProcessingSettings settings) throws IOException {
        ArrayList<ScannedPage> out = new ArrayList<>();
        // Each rendered page is recycled after processing, since createScannedPage leaves its
        // input alone.
        for (Bitmap b : PdfPages.render(this, uri, limit)) {
            try {
                out.add(createScannedPage(b, null, settings));
            } finally {
                b.recycle();
            }
        }
        return out;
    }

    public void onPagesImported(int unused, ArrayList imported) {
        for (Object p : imported) {
            // Pages beyond maxPages are discarded instead of added.
            if (pages.size() < maxPages) pages.add((ScannedPage) p);
            else ((ScannedPage) p).discard(true);
        }
        // Points at the last page, or 0 when the list is empty.
        currentPageIndex = Math.max(0, pages.size() - 1);
        resetWithMessage("已导入" + imported.size() + "页");
    }

    public ArrayList prepareExportPages() {
        syncSelection();
        ArrayList<app.scan.ExportPage> out = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            // Outside selection mode, or with nothing selected, every page is exported. Each
            // export page gets its one-based position in the document.
            if (!selectionMode || selectedPages.isEmpty() || selectedPages.contains(i)) out.add(new app.scan.ExportPage(pages.get(i), i + 1));
        }
        // Null when there is nothing to export.
        return out.isEmpty() ? null : out;
    }

    public File getScanDirectory() {
        // Exports go to the app's files directory, not the cache used for working images.
        File dir = new File(getFilesDir(), "scans");
        dir.mkdirs();
        return dir;
    }

    public String getScanModeName(ArrayList unused) {
        return scanMode.label;
    }

    public static File createUniqueOutputFile(String base, File dir, String ext) {
        File file = new File(dir, base + "." + ext);
        // Appends a counter while the name is taken: with Doc.pdf present the result is
        // Doc(1).pdf, then Doc(2).pdf.
        for (int n = 1; file.exists(); n++) file = new File(dir, base + "(" + n + ")." + ext);
        return file;
    }

    public static void writePdf(ArrayList pages, File file) throws IOException {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Accepts ScannedPage, ExportPage or bare Bitmap elements; anything else fails the cast.
        for (Object p : pages) bitmaps.add(p instanceof ScannedPage ? ((ScannedPage) p).bitmap : p instanceof app.scan.ExportPage ? ((app.scan.ExportPage) p).page.bitmap : (Bitmap) p);
        app.scan.PdfPages.write(bitmaps, file);
    }

    public void showExportDialog() {
        if (pages.isEmpty()) {
            showToast("请先拍摄页面");
            return;
        }
        LinearLayout card = buildTitleCard("导出", getDocumentTitle());
        // Three fixed choices: PDF only, images only, or both.
        ExportOptions[] options = {new ExportOptions("PDF", true, false), new ExportOptions("图片", false, true), new ExportOptions("PDF+图片", true, true)};
        for (ExportOptions o : options) {
            TextView row = settingRow(o.name, null);
            // Each choice gets a copy of the page list taken when the dialog opens.
            row.setOnClickListener(new app.scan.ActionClickListener(new ExportChoiceTask(this, o, new ArrayList<>(pages)), 2));
            card.addView(row);
        }
        showPopup(card, null);
    }

    public void saveDocument() {
        // Uses the export settings from the intent extras instead of asking.
        new ExportChoiceTask(this, new ExportOptions(exportChoice, savePdf, saveImages), new ArrayList<>(pages)).invoke();
    }

    public void onConfirmClicked() {
        if (pages.isEmpty()) {
            showToast("请先拍摄页面");
            return;
        }
        saveDocument();
    }

    public void shareDocument() {
        // Exports a PDF from a snapshot of the pages in the background, with the status line
        // showing progress.
        if (busy || pages.isEmpty()) return;
        showProcessingStatus("正在生成PDF");
        runInBackground(this, new app.scan.BackgroundExportTask(this, new ArrayList<>(pages), 3));
    }

    /** Writes the pages as a PDF and/or JPEG images into the scan directory. */
    public ScanExportResult exportScans(ArrayList list, ExportOptions options) throws IOException {
        // One timestamp names every file of this export, so they sort together.
        long ts = System.currentTimeMillis();
        ArrayList<ScanExportFile> files = new ArrayList<>();
        List<String> formats = new ArrayList<>();
        // A PDF is written when asked for, or when images are not, so formats is never empty.
        if (options.pdf || !options.images) {
            File pdf = createUniqueOutputFile(getDocumentTitle() + "-" + ts, getScanDirectory(), "pdf");
            writePdf(list, pdf);
            files.add(new ScanExportFile(pdf, "PDF"));
            formats.add("PDF");
        }
        // The image branch reads each element as a ScannedPage. Names carry a running number, such
        // as title-ts-1.jpg and title-ts-2.jpg.
        if (options.images) {
            int n = 1;
            for (Object p : list) {
                File jpg = createUniqueOutputFile(getDocumentTitle() + "-" + ts + "-" + n++, getScanDirectory(), "jpg");
                try (FileOutputStream out = new FileOutputStream(jpg)) {
                    ((ScannedPage) p).bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
                }
                files.add(new ScanExportFile(jpg, "JPG"));
            }
            formats.add("JPG");
        }
        // The result records the files, the formats and how many pages went in.
        return new ScanExportResult(files, formats, list.size());
    }

    /** Recognises each page's text on the device and writes it as a Word file. */
    public ScanExportFile exportWord(ArrayList list, File dir, long ts) throws IOException {
        List<String> texts = new ArrayList<>();
        // The recogniser is closed after every page has been read, and each gray Mat is released
        // after its page.
        try (app.scan.OfficeExport ocr = new app.scan.OfficeExport()) {
            for (Object p : list) {
                Bitmap page = ((app.scan.ExportPage) p).page.bitmap;
                org.opencv.core.Mat gray = app.scan.OfficeExport.gray(page);
                // Recognises the whole page rectangle; the texts keep page order.
                texts.add(ocr.recognize(gray, new android.graphics.Rect(0, 0, page.getWidth(), page.getHeight()), 6));
                gray.release();
            }
        }
        File file = createUniqueOutputFile(getDocumentTitle() + "-" + ts, dir, "docx");
        app.scan.OfficeExport.writeDocx(texts, file);
        return new ScanExportFile(file, "DOCX");
    }

    /** Finds each page's ruled table, reads every cell and writes the rows as an Excel file. */
    public ScanExportFile exportExcel(ArrayList list, File dir, long ts) throws IOException {
        List<List<String>> rows = new ArrayList<>();
        try (app.scan.OfficeExport ocr = new app.scan.OfficeExport()) {
            for (Object p : list) {
                // A blank row goes before a page's table only once earlier pages have produced
                // rows, so the file never starts with a blank row.
                if (!rows.isEmpty()) rows.add(new ArrayList<>());
                org.opencv.core.Mat gray = app.scan.OfficeExport.gray(((app.scan.ExportPage) p).page.bitmap);
                // findTable locates the table in the gray page, and readTable returns its cells
                // row by row.
                for (List<app.scan.RecognizedTableCell> row : ocr.readTable(gray, app.scan.OfficeExport.findTable(gray))) {
                    List<String> texts = new ArrayList<>();
                    for (app.scan.RecognizedTableCell cell : row) texts.add(cell.text);
                    rows.add(texts);
                }
                gray.release();
            }
        }
        // Named like the other exports, with title, timestamp and a counter if the name is taken.
        File file = createUniqueOutputFile(getDocumentTitle() + "-" + ts, dir, "xlsx");
        app.scan.OfficeExport.writeXlsx(rows, file);
        return new ScanExportFile(file, "XLSX");
    }
}

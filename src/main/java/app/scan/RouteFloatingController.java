package app.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvavel.shadow_location.MainActivity;
import com.dorvavel.shadow_location.RouteSimulationKeepAliveService;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bridge.TaskRunnable;

/**
 * The floating route-control window over other apps. TaskRunnable 25 builds it on the first
 * snapshot and refreshes it on each later one; TaskRunnable 24 and DragTouchListener move it. It
 * also holds the route preview's tile cache (at most 96 tiles, see TileLoader).
 */
public final class RouteFloatingController {
    /** The tile host, a setting: "%d" takes the host number 1 to 4. Tries and tests point it at a local server. */
    public static String tileHost = System.getProperty("shadow_location.tileHost", "https://webrd0%d.is.autonavi.com");

    public final Context context;
    public final SharedPreferences prefs;
    public final WindowManager windowManager;
    /** Downloaded tiles by "zoom/x/y". */
    public final ConcurrentHashMap<String, Bitmap> pendingCallbacks = new ConcurrentHashMap<>();
    /** Tile keys whose download is running. */
    public final Set<String> activeKeys = ConcurrentHashMap.newKeySet();
    public final ExecutorService tileExecutor = Executors.newFixedThreadPool(2);
    public WindowManager.LayoutParams layoutParams;
    public View rootView;
    public LinearLayout panel;
    public LinearLayout header;
    public LinearLayout controlsRow;
    public TextView titleView;
    public TextView statusView;
    public TextView collapseButton;
    public TextView distanceView;
    public ProgressBar progressBar;
    public Button pauseButton;
    public RoutePreviewView previewView;
    public boolean expanded;
    public Snapshot snapshot;

    public RouteFloatingController(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("route_floating_window", Context.MODE_PRIVATE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the window for this snapshot, building it the first time. */
    public void show(Snapshot snapshot) {
        this.snapshot = snapshot;
        new TaskRunnable(this, 25, snapshot).run();
    }

    /** Removes the window; the next snapshot builds it again. */
    public void dismiss() {
        View view = rootView;
        rootView = null;
        if (view != null) {
            try {
                windowManager.removeView(view);
            } catch (Throwable ignored) {
                // The window was already gone.
            }
        }
    }

    public int dp(float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Keeps the whole window on the screen. */
    public void clampPosition(WindowManager.LayoutParams params, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = view.getWidth() > 0 ? view.getWidth() : Math.max(params.width, 0);
        params.x = Math.max(0, Math.min(params.x, metrics.widthPixels - width));
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - view.getHeight()));
    }

    public void savePosition(WindowManager.LayoutParams params) {
        prefs.edit().putInt("x", params.x).putInt("y", params.y).apply();
    }

    /** Shows the panel's rows when expanded, only the icon when collapsed, and resizes the window. */
    public void refreshLayout() {
        int visibility = expanded ? View.VISIBLE : View.GONE;
        for (View view : new View[] {titleView, statusView, collapseButton, previewView, distanceView, progressBar, controlsRow}) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
        int width = expanded ? dp(284) : dp(60);
        if (panel != null) {
            panel.getLayoutParams().width = width;
            panel.requestLayout();
        }
        if (layoutParams != null && rootView != null) {
            layoutParams.width = width;
            rootView.post(new TaskRunnable(this, 24, (FrameLayout) rootView));
        }
    }

    /** Asks the Dart side for a control action on the shown session. */
    public void requestControl(String action) {
        if (snapshot != null) {
            RouteSimulationKeepAliveService.Companion.request(snapshot.id, action, null);
        }
    }

    /** Brings the app's control page to the front. */
    public void openControlPage() {
        requestControl("openControlPage");
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public Button createButton(String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(13.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(Color.rgb(28, 42, 49));
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setCompoundDrawablePadding(dp(4));
        button.setStateListAnimator(null);
        button.setBackground(roundedBackground(Color.rgb(239, 243, 246), dp(10), 0, 0));
        return button;
    }

    public Drawable createPanelBackground() {
        return roundedBackground(Color.WHITE, dp(18), Color.rgb(224, 230, 235), dp(1));
    }

    public static Drawable roundedBackground(int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** Metres below 1 km, else kilometres with one decimal: 850 gives "850 m", 1234 gives "1.2 km". */
    public static String formatDistance(double meters) {
        return meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.US, "%.1f km", meters / 1000);
    }
}

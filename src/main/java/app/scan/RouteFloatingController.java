package app.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The route simulation's floating control window (declared with its callers' members; the route
 * simulation issue gives it its behaviour).
 */
public final class RouteFloatingController {
    public Context context;
    public SharedPreferences prefs;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager.LayoutParams windowParams;
    public boolean expanded;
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

    public int dp(float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public int dpToPx(int value) {
        return dp(value);
    }

    public Button createButton(String text) {
        Button button = new Button(context);
        button.setText(text);
        return button;
    }

    public Drawable createPanelBackground() {
        return roundedBackground(-1, dp(16), 0, 0);
    }

    public static Drawable roundedBackground(int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static String formatDistance(double meters) {
        return meters < 1000 ? (int) meters + " m" : String.format(java.util.Locale.US, "%.1f km", meters / 1000);
    }

    public void clampPosition(WindowManager.LayoutParams params, View view) {
    }

    public void savePosition(WindowManager.LayoutParams params) {
    }

    public void refreshLayout() {
    }
}

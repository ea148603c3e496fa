/*
 * Shows a full-screen loading overlay while a package is started inside the BlackBox virtual
 * space. onCreate sets up the window and builds the whole view tree in code, keeps the title,
 * subtitle and icon views in fields, and then hands the starting intent to launchFromIntent.
 * launchFromIntent resolves a label and an icon through chained fallbacks, fills the views, and
 * posts a LaunchTargetTask onto the decor view. That task is kept in launchTask so that
 * onNewIntent and onDestroy can remove it. onPause schedules an OverlayDismissTask on the
 * main-thread handler when finishOnPause is set.
 */
package com.dorvavel.shadow_location;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.scan.LaunchTargetTask;
import app.scan.OverlayDismissTask;

import top.niunaijun.blackbox.BlackBoxCore;


import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VirtualLaunchOverlayActivity extends Activity {
    /**
     * Passing zero for both enter and exit to overridePendingTransition turns off the window
     * animation.
     */
    public static final int NO_ANIM = 0;

    /**
     * Bound to the main looper, so the delayed dismiss task in onPause runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate and null until then, which is why launchFromIntent null-checks it before
     * use.
     */
    public ImageView iconView;
    /**
     * The LaunchTargetTask currently posted on the decor view, or null; kept only so it can be
     * removed before a relaunch or on destroy.
     */
    public LaunchTargetTask launchTask;
    public TextView subtitleView;
    public TextView titleView;
    /**
     * Cleared on every new intent; while true, each onPause schedules a dismiss.
     */
    public boolean finishOnPause;
    /**
     * Uptime in milliseconds taken at onCreate and again at each onNewIntent, just before
     * launchFromIntent runs.
     */
    public long startTime;

    /**
     * Scales by display density and truncates toward zero, e.g. 72 dp at density 2.75 gives 198
     * px.
     */
    public final int dpToPx(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * A BitmapDrawable with a bitmap is returned as is rather than redrawn. Any other drawable is
     * rendered into a new ARGB_8888 bitmap at its intrinsic size. A non-positive intrinsic width
     * or height, such as the -1 a color drawable reports, is replaced by 72 dp on its own, e.g.
     * width 48 and height -1 at density 3 give 48 x 216.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) return bitmap;
        }
        Integer width = drawable.getIntrinsicWidth() > 0 ? Integer.valueOf(drawable.getIntrinsicWidth()) : null;
        int safeW = width != null ? width.intValue() : dpToPx(72);
        Integer height = drawable.getIntrinsicHeight() > 0 ? Integer.valueOf(drawable.getIntrinsicHeight()) : null;
        Bitmap bitmap = Bitmap.createBitmap(safeW, height != null ? height.intValue() : dpToPx(72), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Without bounds the drawable would draw into an empty rectangle; note that this changes
        // the bounds of the drawable passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * overridePendingTransition must follow finish to suppress the closing animation of this
     * activity.
     */
    public final void finishWithoutAnimation() {
        finish();
        overridePendingTransition(NO_ANIM, NO_ANIM);
    }

    /**
     * 从 Intent 解析 packageName/userId/label/iconBytes，完成图标/标题准备与启动任务调度。
     */
    public final void launchFromIntent(Intent intent) {
        // Drops any task held in launchTask before this launch is set up, so a re-entry through
        // onNewIntent does not leave it queued on the decor view.
        View decorView = getWindow().getDecorView();
        LaunchTargetTask task = launchTask;
        if (task != null) {
            decorView.removeCallbacks(task);
        }
        this.launchTask = null;
        // A null intent yields no package and userId 0, and the overlay then closes without
        // animation at the bottom of this method.
        String packageName = intent != null ? intent.getStringExtra("packageName") : null;
        int userId = intent != null ? intent.getIntExtra("userId", 0) : 0;
        if (packageName != null && !StringsKt.isBlank(packageName)) {
            String label = intent.getStringExtra("label");
            byte[] iconBytes = intent.getByteArrayExtra("iconBytes");
            Object found;
            // Errors from the virtual lookup become a Result.Failure and are then treated like "not
            // found". In that case info is null, and the virtual label and icon steps are skipped.
            try {
                // Linear scan of the virtual user's installed apps; the first ApplicationInfo
                // whose packageName matches is used.
                Iterable installedApplications = BlackBoxCore.get().getInstalledApplications(0, userId);
                Iterator it = installedApplications.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    Object next = it.next();
                    if (Intrinsics.areEqual(((ApplicationInfo) next).packageName, packageName)) {
                        found = next;
                        break;
                    }
                }
            } catch (Throwable e) {
                found = ResultKt.createFailure(e);
            }
            // info is null both when the package is absent from the virtual space and when the
            // lookup threw.
            ApplicationInfo info = (ApplicationInfo) (found instanceof Result.Failure ? null : found);
            // The label is chosen in this order: the trimmed intent label, then the virtual app's
            // label, then the host package manager's label, then a fixed default. For example, a
            // label extra of "   " trims to empty and falls through to the virtual label.
            String str = null;
            if (label != null) {
                CharSequence trimmed = StringsKt.trim(label);
                String charSequence = trimmed != null ? trimmed.toString() : null;
                if (charSequence != null) {
                    if (charSequence.length() <= 0) {
                        charSequence = null;
                    }
                    if (charSequence != null) {
                        str = charSequence;
                    }
                }
            }
            if (str == null) {
                Object loadLabel;
                if (info != null) {
                    try {
                        PackageManager packageManager = BlackBoxCore.getPackageManager();
                        CharSequence loadedText = info.loadLabel(packageManager);
                        loadLabel = loadedText != null ? loadedText.toString() : null;
                    } catch (Throwable e) {
                        loadLabel = ResultKt.createFailure(e);
                    }
                } else {
                    loadLabel = null;
                }
                // A thrown loadLabel or a blank result both leave str null so the host lookup is
                // tried next.
                String loadedLabel = (String) (loadLabel instanceof Result.Failure ? null : loadLabel);
                if (loadedLabel != null) {
                    str = StringsKt.isBlank(loadedLabel) ? null : loadedLabel;
                }
            }
            if (str == null) {
                Object appLabel = null;
                try {
                    // This throws when the package is not installed on the device itself; the
                    // failure becomes null and the default text is used.
                    ApplicationInfo hostInfo = getPackageManager().getApplicationInfo(packageName, 0);
                    appLabel = getPackageManager().getApplicationLabel(hostInfo).toString();
                } catch (Throwable e) {
                    appLabel = ResultKt.createFailure(e);
                }
                str = (String) (appLabel instanceof Result.Failure ? null : appLabel);
                if (str != null) {
                    str = StringsKt.isBlank(str) ? null : str;
                }
                if (str == null) {
                    str = "分身应用";
                }
            }
            // Host icon lookup by package name; a missing package becomes null rather than ending
            // the launch.
            Object hostIconResult = null;
            try {
                hostIconResult = getPackageManager().getApplicationIcon(packageName);
            } catch (Throwable e) {
                hostIconResult = ResultKt.createFailure(e);
            }
            Drawable hostIcon = (Drawable) (hostIconResult instanceof Result.Failure ? null : hostIconResult);
            Object virtualIconResult;
            if (info != null) {
                try {
                    PackageManager virtualPackageManager = BlackBoxCore.getPackageManager();
                    virtualIconResult = virtualPackageManager.getApplicationIcon(info);
                } catch (Throwable e) {
                    virtualIconResult = ResultKt.createFailure(e);
                }
            } else {
                virtualIconResult = null;
            }
            Drawable virtualIcon = (Drawable) (virtualIconResult instanceof Result.Failure ? null : virtualIconResult);
            Bitmap bytesBitmap = null;
            // An empty byte array is handled like a missing one. decodeByteArray yields null for
            // data it cannot decode, so bytesBitmap stays null in each of these cases.
            if (iconBytes != null) {
                if (iconBytes.length == 0) {
                    iconBytes = null;
                }
                if (iconBytes != null) {
                    Object decodeByteArray;
                    try {
                        decodeByteArray = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                    } catch (Throwable e) {
                        decodeByteArray = ResultKt.createFailure(e);
                    }
                    bytesBitmap = (Bitmap) (decodeByteArray instanceof Result.Failure ? null : decodeByteArray);
                }
            }
            Bitmap hostIconBitmap = hostIcon != null ? drawableToBitmap(hostIcon) : null;
            Bitmap virtualIconBitmap = virtualIcon != null ? drawableToBitmap(virtualIcon) : null;
            // Candidate priority is the icon bytes from the intent, then the host icon, then the
            // virtual icon, then this app's own icon. The last slot is always filled, so the list
            // below is never empty.
            Bitmap[] bitmapArr = new Bitmap[4];
            bitmapArr[0] = bytesBitmap;
            bitmapArr[1] = hostIconBitmap;
            bitmapArr[2] = virtualIconBitmap;
            Drawable fallbackIcon = getApplicationInfo().loadIcon(getPackageManager());
            bitmapArr[3] = drawableToBitmap(fallbackIcon);

            // Pick the first icon that has enough visible, non-white pixels
            List candidates = ArraysKt.filterNotNull(bitmapArr);
            int size = candidates.size();
            Object chosenObj = null;
            for (int i = 0; i < size; i++) {
                Object candidateObj = candidates.get(i);
                Bitmap candidate = (Bitmap) candidateObj;
                if (candidate.getWidth() > 0 && candidate.getHeight() > 0) {
                    // Sampling step is a twelfth of each side, at least 1. A 96 x 96 icon uses
                    // step 8, giving 12 x 12 = 144 samples, and needs at least 5 inked samples,
                    // since 144 x 0.03 = 4.32. Side lengths that are not multiples of 12 can yield
                    // a 13th row or column.
                    int width = candidate.getWidth() / 12;
                    if (width < 1) {
                        width = 1;
                    }
                    int height = candidate.getHeight() / 12;
                    if (height < 1) {
                        height = 1;
                    }
                    int sampled = 0;
                    int inked = 0;
                    for (int y = 0; y < candidate.getHeight(); y += height) {
                        for (int x = 0; x < candidate.getWidth(); x += width) {
                            int pixel = candidate.getPixel(x, y);
                            int alpha = android.graphics.Color.alpha(pixel);
                            // The value is the summed distance of the RGB channels from white: 0
                            // for pure white and 765 for black. A sample counts only if it is more
                            // than faintly opaque (alpha > 32) and not near-white (sum > 42).
                            int saturation = (255 - android.graphics.Color.blue(pixel)) + (255 - android.graphics.Color.green(pixel)) + (255 - android.graphics.Color.red(pixel));
                            if (alpha > 32 && saturation > 42) {
                                inked++;
                            }
                            sampled++;
                        }
                    }
                    // The sampled != 0 check guards the ratio, and the first candidate reaching 3%
                    // wins, so an earlier source always beats a later one.
                    if (sampled != 0 && ((float) inked) >= ((float) sampled) * 0.03f) {
                        chosenObj = candidateObj;
                        break;
                    }
                }
            }
            Bitmap chosen = (Bitmap) chosenObj;
            // Reached only when all four candidates fail the ink test; this app's own icon is then
            // used even though it also failed.
            if (chosen == null) {
                ApplicationInfo selfInfo = getApplicationInfo();
                Drawable defaultIcon = selfInfo.loadIcon(getPackageManager());
                chosen = drawableToBitmap(defaultIcon);
            }
            // Text and icon are replaced only after a package name was found; an unusable intent
            // leaves the placeholders until finish.
            TextView titleText = this.titleView;
            if (titleText != null) {
                titleText.setText(str + "启动中");
            }
            TextView subtitleText = this.subtitleView;
            if (subtitleText != null) {
                subtitleText.setText("正在进入独立保护空间，请稍候");
            }
            ImageView imageView = this.iconView;
            if (imageView != null) {
                imageView.setImageBitmap(chosen);
            }
            // Posting defers LaunchTargetTask to a later main-thread message, after the views
            // above are updated. The reference is stored in the same expression so that a later
            // call can remove it.
            getWindow().getDecorView().post(launchTask = new LaunchTargetTask(this, packageName, userId, 0));
            return;
        }
        // A missing or blank packageName closes the overlay without showing a launch.
        finishWithoutAnimation();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, which is why window setup precedes
        // building the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Suppresses the enter animation so the overlay appears at once.
        overridePendingTransition(NO_ANIM, NO_ANIM);
        getWindow().setStatusBarColor(android.graphics.Color.rgb(247, 250, 247));
        getWindow().setNavigationBarColor(android.graphics.Color.rgb(247, 250, 247));
        // Light status and navigation bar flags make the system icons dark, so they stay visible
        // on the near-white bar colors set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.rgb(247, 250, 247)));
        // Keeps the screen on while the overlay is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(android.graphics.Color.rgb(247, 250, 247));
        // A full-size view behind the content carries the top-to-bottom gradient.
        View rootHolderView = new View(root.getContext());
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{android.graphics.Color.rgb(247, 250, 247), android.graphics.Color.rgb(238, 248, 240)});
        rootHolderView.setBackground(bgDrawable);
        root.addView(rootHolderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout content = new LinearLayout(root.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);

        // A 136 dp translucent green circle frames the 96 dp white circular icon, leaving a 20 dp
        // ring on each side.
        FrameLayout iconFrame = new FrameLayout(content.getContext());
        GradientDrawable iconBackground = new GradientDrawable();
        iconBackground.setShape(GradientDrawable.OVAL);
        iconBackground.setColor(android.graphics.Color.argb(28, 53, 185, 111));
        iconBackground.setStroke(dpToPx(1), android.graphics.Color.argb(28, 53, 185, 111));
        iconFrame.setBackground(iconBackground);

        ImageView imageView = new ImageView(iconFrame.getContext());
        this.iconView = imageView;

        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        circleDrawable.setColor(android.graphics.Color.WHITE);
        imageView.setBackground(circleDrawable);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(false);
        imageView.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        imageView.setElevation(dpToPx(8));

        // Starts with this app's own icon until launchFromIntent sets the chosen one.
        Drawable loadIcon = getApplicationInfo().loadIcon(getPackageManager());
        Bitmap bitmap = drawableToBitmap(loadIcon);
        imageView.setImageBitmap(bitmap);
        iconFrame.addView(imageView, new FrameLayout.LayoutParams(dpToPx(96), dpToPx(96), Gravity.CENTER));
        content.addView(iconFrame, new LinearLayout.LayoutParams(dpToPx(136), dpToPx(136)));

        TextView titleText = new TextView(content.getContext());
        this.titleView = titleText;
        // Placeholder text, overwritten by launchFromIntent when the intent names a package.
        titleText.setText("正在进入分身应用");
        titleText.setTextColor(android.graphics.Color.rgb(23, 25, 28));
        titleText.setTextSize(23.0f);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        titleText.setIncludeFontPadding(false);
        titleText.setMaxLines(2);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dpToPx(32);
        content.addView(titleText, titleParams);

        TextView subtitleText = new TextView(content.getContext());
        this.subtitleView = subtitleText;
        subtitleText.setText("独立保护空间启动中，请稍候");
        subtitleText.setTextColor(android.graphics.Color.rgb(116, 121, 129));
        subtitleText.setTextSize(14.0f);
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        subtitleText.setIncludeFontPadding(false);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = dpToPx(8);
        content.addView(subtitleText, subtitleParams);

        // The horizontal style with indeterminate mode gives an animated bar without a progress
        // value.
        ProgressBar progressBar = new ProgressBar(content.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(android.graphics.Color.rgb(53, 185, 111)));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(android.graphics.Color.rgb(223, 232, 225)));
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dpToPx(176), dpToPx(6));
        progressParams.topMargin = dpToPx(26);
        content.addView(progressBar, progressParams);
        
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The view fields must be assigned before launchFromIntent runs, or its null checks would
        // skip updating the title, subtitle and icon.
        setContentView(root);
        this.startTime = SystemClock.uptimeMillis();
        launchFromIntent(getIntent());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The dismiss is delayed by 260 ms on the main handler rather than run during onPause
        // itself.
        if (this.finishOnPause) {
            OverlayDismissTask runnable = new OverlayDismissTask(this, 0);
            this.handler.postDelayed(runnable, 260L);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Calling getClass throws NullPointerException at once if the intent is null.
        intent.getClass();
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent instead of the one the activity was
        // created with.
        setIntent(intent);
        // Resets the dismiss-on-pause state so the new launch begins like a fresh onCreate launch.
        this.finishOnPause = false;
        this.startTime = SystemClock.uptimeMillis();
        launchFromIntent(intent);
    }

    @Override
    public final void onDestroy() {
        // Removes a still-pending LaunchTargetTask so it does not run after the activity is
        // destroyed.
        View decorView = getWindow().getDecorView();
        LaunchTargetTask task = this.launchTask;
        if (task != null) {
            decorView.removeCallbacks(task);
        }
        this.launchTask = null;
        super.onDestroy();
    }
}

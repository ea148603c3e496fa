/*
 * Tests the overlay activity that launches an app cloned into the BlackBoxCore engine, along with
 * the channel methods that clone host apps and open that overlay. setUp installs two fake host
 * packages that have launcher activities, cloning Alpha for user 0 and Beta for user 10. Tests
 * then build VirtualLaunchOverlayActivity with a package name and a user id. They check which
 * package was started, via nextLaunchedPackage, and the overlay's title, icon and finishing state.
 * Other tests go through MainActivity's channel with ChannelCalls to check clone installation, the
 * all-files-access settings request and log forwarding.
 */
package com.dorvavel.shadow_location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.bridge.TaskRunnable;
import top.niunaijun.blackbox.BlackBoxCore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualLaunchOverlayTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Alpha is cloned only for user 0 and Beta only for user 10, and the wrong-user case
        // relies on this split.
        installClone("com.example.alpha", "Alpha", 0);
        installClone("com.example.beta", "Beta", 10);
    }

    /** A host package with a launcher activity, cloned into the engine for one user. */
    private void installClone(String packageName, String label, int userId) {
        // The host package is installed first, and the engine's install of it for the user must
        // report true.
        installHostApp(packageName, label);
        assertTrue(BlackBoxCore.get().installPackageAsUser(packageName, userId));
    }

    /**
     * Registers a package with a label and a MAIN/LAUNCHER activity named after the package plus
     * .Main, so a launcher query limited to that package resolves to it.
     */
    private void installHostApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    private Intent overlay(String packageName, int userId) {
        // The overlay reads the packageName and userId extras. Each test adds label and iconBytes
        // as it needs them.
        return new Intent(app, VirtualLaunchOverlayActivity.class).putExtra("packageName", packageName).putExtra("userId", userId);
    }

    /**
     * Idles first so that launches posted by the overlay take place, then takes one started
     * activity from the queue. Null means the queue was empty.
     */
    private String nextLaunchedPackage() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getPackageName();
    }

    @Test
    public void theOverlayShowsTheCloneLaunchesItForItsUserAndClosesAfterPausing() {
        // A 48 px red PNG is passed as iconBytes, and the overlay's decoded icon must read red at
        // its centre.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        ActivityController<VirtualLaunchOverlayActivity> alpha = Robolectric.buildActivity(VirtualLaunchOverlayActivity.class,
                overlay("com.example.alpha", 0).putExtra("label", " Alpha Work ").putExtra("iconBytes", png.toByteArray())).setup();
        // Setup alone starts the clone. The label extra is trimmed and followed by the launching
        // suffix.
        assertEquals("com.example.alpha", nextLaunchedPackage());
        assertEquals("Alpha Work启动中", alpha.get().titleView.getText().toString());
        Bitmap shown = ((BitmapDrawable) alpha.get().iconView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(24, 24));
        // Pausing does not finish the overlay at once. After 260 ms of looper time it is
        // finishing, so the close is posted with a delay no longer than that.
        alpha.pause();
        assertFalse(alpha.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
        assertTrue(alpha.get().isFinishing());

        // With no label extra, the title uses the package's own label, Beta.
        ActivityController<VirtualLaunchOverlayActivity> beta = Robolectric.buildActivity(VirtualLaunchOverlayActivity.class,
                overlay("com.example.beta", 10)).setup();
        assertEquals("com.example.beta", nextLaunchedPackage());
        assertEquals("Beta启动中", beta.get().titleView.getText().toString());

        // Beta is no clone of user 0: nothing starts and the overlay closes.
        ActivityController<VirtualLaunchOverlayActivity> wrongUser = Robolectric.buildActivity(VirtualLaunchOverlayActivity.class,
                overlay("com.example.beta", 0)).setup();
        assertNull(nextLaunchedPackage());
        assertTrue(wrongUser.get().isFinishing());
    }

    @Test
    public void theChannelClonesAHostAppAndOpensItsOverlay() {
        // Gamma exists on the host but is not cloned yet, so installClone has to create the clone
        // for user 3.
        installHostApp("com.example.gamma", "Gamma");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both methods answer a call without packageName with invalid_argument.
        assertEquals("invalid_argument", ChannelCalls.send(main, "installClone", ChannelCalls.args("userId", 3)).code);
        assertEquals("invalid_argument", ChannelCalls.send(main, "openVirtualLaunch", ChannelCalls.args("userId", 3)).code);
        // On success, installClone returns a map whose ok entry is true.
        assertEquals(true, ChannelCalls.send(main, "installClone", ChannelCalls.args("packageName", "com.example.gamma", "userId", 3)).map().get("ok"));
        byte[] icon = {1, 2, 3};
        ChannelCalls.send(main, "openVirtualLaunch", ChannelCalls.args("packageName", "com.example.gamma", "label", "Gamma",
                "iconBytes", icon, "userId", 3)).map();
        // openVirtualLaunch starts the overlay with the given extras, and the icon bytes arrive
        // unchanged.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(icon, opened.getByteArrayExtra("iconBytes"));
        // Building the overlay from that intent launches the newly cloned Gamma.
        VirtualLaunchOverlayActivity overlay = Robolectric.buildActivity(VirtualLaunchOverlayActivity.class, opened).setup().get();
        assertEquals("com.example.gamma", nextLaunchedPackage());
        assertEquals("Gamma启动中", overlay.titleView.getText().toString());
    }

    @Test
    public void aBlankPackageClosesAtOnce() {
        // A package name of only whitespace makes the overlay finish during create without
        // launching anything.
        VirtualLaunchOverlayActivity activity = Robolectric.buildActivity(VirtualLaunchOverlayActivity.class, overlay(" ", 0)).create().get();
        assertTrue(activity.isFinishing());
        assertNull(nextLaunchedPackage());
    }

    @Test
    public void aNewIntentReplacesALaunchStillQueued() {
        ActivityController<VirtualLaunchOverlayActivity> controller =
                Robolectric.buildActivity(VirtualLaunchOverlayActivity.class, overlay("com.example.alpha", 0)).create();
        // The new intent arrives before start, while the first launch is still queued, and
        // replaces it. Only Beta starts, and the second poll finds nothing.
        controller.newIntent(overlay("com.example.beta", 10));
        controller.start().resume().visible();
        assertEquals("com.example.beta", nextLaunchedPackage());
        assertNull(nextLaunchedPackage());
    }

    @Test
    public void theEngineAsksForFileAccessAndTakesLogs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh install has no all-files access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.strOpToOp("android:manage_external_storage"),
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // With the mode left at default, no all-files access is granted. The request therefore
        // opens the system settings screen for this package through a package: URI.
        ChannelCalls.send(activity, "requestAllFilesAccess", ChannelCalls.args()).map();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        List<Exception> logs = new ArrayList<>();
        Exception error = new Exception("engine log");
        // TaskRunnable hands the exception to the listener as the same object, which the test
        // checks by identity.
        new TaskRunnable((BlackBoxCore.LogSendListener) logs::add, 99, error).run();
        assertSame(error, logs.get(0));
    }
}

// Stand-in for the BlackBox virtual-app engine (a host program that cannot be had here): a per-user
// registry of clones that a caller installs from the host's packages. Launching a clone starts the
// package's launch intent through the host's PackageManager.
package top.niunaijun.blackbox;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlackBoxCore {
    public interface LogSendListener {
        void onLogSend(Exception error);
    }

    private static final BlackBoxCore INSTANCE = new BlackBoxCore();
    private final Map<Integer, Map<String, ApplicationInfo>> clones = new HashMap<>();

    public static BlackBoxCore get() {
        return INSTANCE;
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    /** The engine's package manager: here the host's, which holds the packages the clones came from. */
    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    /** Hands a log to the listener. */
    public static void e(LogSendListener listener, Exception error) {
        listener.onLogSend(error);
    }

    /** Installs a clone of a host package for a user; false when the host has no such package. */
    public synchronized boolean installPackageAsUser(String packageName, int userId) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
            clones.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(packageName, info);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized List<ApplicationInfo> getInstalledApplications(int flags, int userId) {
        Map<String, ApplicationInfo> apps = clones.get(userId);
        return apps != null ? new ArrayList<>(apps.values()) : new ArrayList<>();
    }

    /** Starts the clone's launch activity; false when the user has no such clone or it has none. */
    public boolean launchApk(String packageName, int userId) {
        synchronized (this) {
            Map<String, ApplicationInfo> apps = clones.get(userId);
            if (apps == null || !apps.containsKey(packageName)) {
                return false;
            }
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** From Android 11, opens the system page that grants this app all-files access unless it has it. */
    public void requestAllFilesAccess(Activity activity) {
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        if (Build.VERSION.SDK_INT >= 30 && ops.unsafeCheckOpNoThrow("android:manage_external_storage",
                Process.myUid(), activity.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}

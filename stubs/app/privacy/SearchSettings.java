// Stand-in for the bundled map-search SDK's device readings (renamed), each cached where the caller caches it.
package app.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;

import identifier.client.IdentifierClient;

public final class SearchSettings {
    public static String screenSize = "";
    public static boolean mncLoaded;
    public static String mnc = "";
    public static Context deviceContext;
    public static long storageSize;
    public static int totalRam;
    public static String arch = "";

    private SearchSettings() {
    }

    public static void prepare(Context context) {
        deviceContext = context.getApplicationContext();
    }

    /** The IMEI needs a privileged permission on current releases: none is read. */
    public static String getImei(Context context) {
        return "";
    }

    public static int getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    public static int getCpuCores(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getBootTime(Context context) {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getSsid(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getSSID();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The OAID from the device's identifier service, when the device offers one. */
    public static String getOaid(Context context) {
        IdentifierClient.getInstance(context);
        if (IdentifierClient.supported) IdentifierClient.queryIdentifier(0);
        return IdentifierClient.identifierId;
    }
}

// Stand-in for the bundled map-search SDK's app-information helper (renamed).
package app.privacy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class DeviceInfo {
    /** The service key: a setting, else the manifest's meta-data "com.amap.api.v2.apikey". */
    public static String apiKey;

    private DeviceInfo() {
    }

    public static String initApiKey(Context context) {
        if (apiKey == null || apiKey.isEmpty()) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) apiKey = info.metaData.getString("com.amap.api.v2.apikey");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return apiKey;
    }

    public static boolean isKeyValid() {
        return apiKey != null && !apiKey.isEmpty();
    }

    /** SHA-1 of the app's first signing certificate, as hex; "" when there is none. */
    public static String getSignatureHash(Context context) throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
            sb.append(CipherUtils.CHARS[(b >> 4) & 15]).append(CipherUtils.CHARS[b & 15]);
        }
        return sb.toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAppLabel(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}

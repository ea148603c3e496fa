// Stand-in for the bundled map-search SDK's storage helper (renamed): saved strings, the file key, MD5.
package app.privacy;

import android.content.Context;

import java.security.MessageDigest;

public final class ProcessMode {
    /** The IV of the saved consent files; the first half of the key when unset. */
    public static byte[] ivBytes;

    private ProcessMode() {
    }

    public static void saveData(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String loadData(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /** A 32-byte AES key bound to the app: SHA-256 of its package name. */
    public static byte[] getKeyBytes(Context context) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(CryptoUtils.toBytes(context.getPackageName()));
    }

    /** MD5 as lower-case hex. */
    public static String digest(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(CryptoUtils.toBytes(text))) {
            sb.append(CipherUtils.CHARS[(b >> 4) & 15]).append(CipherUtils.CHARS[b & 15]);
        }
        return sb.toString();
    }
}

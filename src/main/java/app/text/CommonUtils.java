/*
 * Static helpers for text and result strings, version parsing, channel registration, listener
 * flattening, hashing, encoding and a stored counter. The parsers read semicolon-separated
 * `key=value` or `key={value}` text, and `parseResult` wraps `parseKeyValues` with a fallback map.
 * `isNotBlank` and `sha1Hex` both depend on `isBlank`. The only shared state is the class lock
 * that `incrementCounter` holds while it reads and writes its stored value. Every member is
 * static, and the class is abstract, so it is not instantiated directly.
 */
package app.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import kotlin.text.StringsKt;

import app.channel.DefaultCodec;
import app.channel.SettingsHandler;
import app.channel.SettingsApi;

import app.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import app.messaging.ChannelBinding;

import app.capture.CaptureLeaf;
import app.capture.CaptureWrapper;

import app.version.ClearTagCallback;

import app.camera.CaptureGroup;
import app.camera.CaptureListener;

import app.platform.PlatformCodec;
import app.platform.PlatformMessenger;

import app.helpers.PayResultStatus;
import kotlin.ranges.IntRange;
import app.tracing.LogContext;

public abstract class CommonUtils {
    /**
     * Returns true for null, for the empty string, and for a string made only of characters that
     * `Character.isWhitespace` accepts. For example, " \t" gives true and " a" gives false.
     */
    public static boolean isBlank(String s) {
        if (s != null) {
            int len = s.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (!Character.isWhitespace(s.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Accepts only the full form major.minor.patch with an optional "-prerelease" suffix. For
     * example, "1.2.3-beta" gives (1, "beta", 2, 3), while "1.2" or "v1.2.3" gives null.
     */
    public static ClearTagCallback parseVersion(String version) {
        if (version == null || StringsKt.isBlank(version)) {
            return null;
        }

        Pattern pattern = Pattern.compile(
                "(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?"
        );
        Matcher matcher = pattern.matcher(version);

        // Groups 2 and 3 are required by the pattern, so after `matches()` succeeds they are
        // non-null. The null checks only guard the `parseInt` calls. A number too large for an int
        // throws `NumberFormatException`, and that exception is not caught here.
        if (matcher.matches()) {
            String major = matcher.group(1);
            if (major != null) {
                int majorInt = Integer.parseInt(major);
                String minor = matcher.group(2);
                if (minor != null) {
                    int minorInt = Integer.parseInt(minor);
                    String patch = matcher.group(3);
                    if (patch != null) {
                        int patchInt = Integer.parseInt(patch);
                        // A missing suffix becomes "". The constructor takes its arguments in the
                        // order major, prerelease, minor, patch.
                        String prerelease = matcher.group(4) != null ? matcher.group(4) : "";
                        return new ClearTagCallback(majorInt, Objects.requireNonNull(prerelease), minorInt, patchInt);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null-safe equality, where two nulls count as equal and null is unequal to any string.
     */
    public static boolean isEqual(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Registers 17 WebSettings channels on the messenger. All of them share one codec, which is
     * taken from the api's provider when both exist and is a `DefaultCodec` otherwise. Each
     * channel gets a `SettingsHandler` built from the api and a distinct int from 0 to 16. When
     * api is null, each channel gets null instead of a handler. A new setting needs its own
     * channel name and an unused int.
     */
    public static void setUpWebSettings(PlatformMessenger binaryMessenger, SettingsApi api) {

        PlatformCodec codec = (api != null && api.codecProvider != null)
                        ? api.codecProvider.getCodec()
                        : new DefaultCodec();

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setDomStorageEnabled",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 0));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setJavaScriptCanOpenWindowsAutomatically",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 15));
            } else {
                channel.setHandler(null);
            }
        }
        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setSupportMultipleWindows",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 16));
            } else {
                channel.setHandler(null);
            }
        }
        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setJavaScriptEnabled",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 1));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setUserAgentString",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 2));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setMediaPlaybackRequiresUserGesture",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 3));
            } else {
                channel.setHandler(null);
            }
        }
        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setSupportZoom",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 4));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setLoadWithOverviewMode",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 5));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setUseWideViewPort",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 6));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setDisplayZoomControls",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 7));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setBuiltInZoomControls",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 8));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setAllowFileAccess",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 9));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setAllowContentAccess",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 10));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setGeolocationEnabled",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 11));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setTextZoom",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 12));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.getUserAgentString",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 13));
            } else {
                channel.setHandler(null);
            }
        }

        {
            ChannelBinding channel =
                    new ChannelBinding(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebSettings.setMixedContentMode",
                            codec,
                            14);

            if (api != null) {
                channel.setHandler(new SettingsHandler(api, 14));
            } else {
                channel.setHandler(null);
            }
        }
    }

    /**
     * Finds the "externalSdkData" entry and drops the first and last characters of its trimmed
     * value, so "a=1; externalSdkData={xyz}" gives "xyz". If the key repeats, the last one wins. A
     * null input, or a value shorter than two characters, throws inside the try block. That
     * exception is logged, and the method returns whatever was found before it, which may be null.
     */
    public static String extractExternalSdkData(String responseData) {
        String extractExternalSdkData = null;
        try {
            String[] attributes = responseData.split(";");
            for (String attribute : attributes) {
                // The limit of 2 keeps any '=' inside the value, so "k=a=b" splits into "k" and
                // "a=b".
                String[] pair = attribute.split("=", 2);
                if (pair.length == 2) {
                    String key = pair[0].trim();
                    String value = pair[1].trim();
                    if (TextUtils.equals(key, "externalSdkData")) {
                        extractExternalSdkData = value.substring(1, value.length() - 1);
                    }
                }
            }
            return extractExternalSdkData;
        } catch (Throwable e) {
            Logger.log(e);
        }

        return extractExternalSdkData;
    }

    // Falls back to the status and memo for code 6001 when the result can't be parsed.
    public static HashMap parseResult(LogContext context, String s) {
        int i = PayResultStatus.resultOf(6001);
        // This default map is used only if `parseKeyValues` throws. A successful parse replaces it
        // entirely, so keys absent from the input are then absent from the result.
        HashMap rsp = new HashMap();
        rsp.put("resultStatus", Integer.toString(PayResultStatus.statusCodeOf(i)));
        rsp.put("memo", PayResultStatus.memoOf(i));
        rsp.put("result", "");

        try {
            rsp = parseKeyValues(s);
            return rsp;
        } catch (Throwable e) {
            QuickActions.recordError(context, "biz", "FormatResultEx", e);
        }

        return rsp;
    }

    /**
     * Every segment between semicolons must look like `key={value}`. The key is the text before
     * the first "={", and the value runs up to the last "}". For example,
     * "resultStatus={9000};memo={};result={ok}" maps resultStatus to 9000, memo to "" and result
     * to "ok". A segment without "={" or "}", including the empty string, throws
     * `StringIndexOutOfBoundsException`. A value that contains ';' is split apart.
     */
    public static HashMap parseKeyValues(String in) {
        String[] resultParams = in.split(";");
        HashMap resultData = new HashMap();

        for (String resultParam : resultParams) {
            String divi = "={";
            String key = resultParam.substring(0, resultParam.indexOf(divi));
            // Because the key is the prefix, `indexOf(key + divi)` is 0, and the value starts
            // right after "={".
            String value = resultParam.substring(resultParam.indexOf(key + divi) + (key + divi).length(), resultParam.lastIndexOf("}"));

            resultData.put(key, value);
        }

        return resultData;
    }

    /**
     * Matches the key only at the start or right after ';'. The value is taken up to the first
     * '}', so it cannot contain '}'. For example, with "a={1};resultStatus={9000}" and
     * "resultStatus", the result is "9000". The key goes into the regex unescaped, so regex
     * metacharacters in it are interpreted. No match, a null string or a bad pattern all give "?".
     */
    public static String extractBlock(String str, String key) {
        try {
            Pattern pattern = Pattern.compile("(^|;)" + key + "=\\{([^}]*?)\\}");
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
        return "?";
    }

    /**
     * Returns "" for a null map or a missing or null value. A value that is not a String throws
     * `ClassCastException`.
     */
    public static String getOrEmpty(String key, Map map) {
        String str;
        if (!(map == null || (str = (String) map.get(key)) == null)) {
            return str;
        }
        return "";
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Flattens a listener tree into the list depth-first, in each group's iteration order. Groups
     * add nothing themselves, leaves add their callback field, and any other listener is added
     * wrapped in a `CaptureWrapper`.
     */
    public static void collectLeaves(CaptureListener lis, ArrayList list) {
        if (lis instanceof CaptureGroup) {
            Iterator it = ((CaptureGroup) lis).callbacks.iterator();
            while (it.hasNext()) {
                collectLeaves((CaptureListener) it.next(), list);
            }
        } else if (lis instanceof CaptureLeaf) {
            list.add(((CaptureLeaf) lis).callback);
        } else {
            list.add(new CaptureWrapper(lis));
        }
    }

    /**
     * Accepts radixes 2 to 36 inclusive. For r = 1, the message reads "radix 1 was not in valid
     * range 2..36", using Kotlin's `IntRange` text form.
     */
    public static final void checkRadix(int r) {
        if (2 <= r && r < 37) {
            return;
        }
        StringBuilder message = new StringBuilder("radix ").append(r).append(" was not in valid range ");
        message.append(new IntRange(2, 36));
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Without ignoreCase, only identical chars match. With it, the chars are compared in upper
     * case and then as the lower case of those upper-case forms, so chars whose upper-case forms
     * differ but whose lower-case forms agree still count as equal.
     */
    public static boolean equalsIgnoreCase(char res, char expected, boolean ignoreCase) {
        if (res == expected) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char res2 = Character.toUpperCase(res);
        char expected2 = Character.toUpperCase(expected);
        if (res2 == expected2 || Character.toLowerCase(res2) == Character.toLowerCase(expected2)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex characters. Blank input or any
     * exception gives null.
     */
    public static String sha1Hex(String withCrackerInfo) {
        String sign = null;

        try {
            if (!isBlank(withCrackerInfo)) {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(withCrackerInfo.getBytes("UTF-8"));
                byte[] signData = digest.digest();
                StringBuilder info = new StringBuilder();
                for (byte b : signData) {
                    // `%02x` on a Byte formats negative values as their unsigned form, so -1
                    // becomes "ff" and 10 becomes "0a".
                    info.append(String.format("%02x", b));
                }
                sign = info.toString();
            }
        } catch (Exception e) {
        }

        return sign;
    }

    /**
     * Big-endian, most significant byte first, so 0x01020304 gives {1, 2, 3, 4} and 258 gives {0,
     * 0, 1, 2}. For negative values, `% 256` yields a negative remainder, but it is congruent mod
     * 256, so the byte cast still keeps the correct low 8 bits.
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) (value % 256);
        src[2] = (byte) ((value >> 8) % 256);
        src[1] = (byte) ((value >> 16) % 256);
        src[0] = (byte) ((value >> 24) % 256);
        return src;
    }

    // Gzips the text and prefixes it with its length as a 4-byte little-endian int.
    public static String gzipBase64(String str) {

        try {
            // The prefix holds `str.length()`, the count of UTF-16 chars, not the number of UTF-8
            // bytes that are written below.
            byte[] uncompressedDataLen = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(str.length()).array();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream((OutputStream) byteStream);
            gzipOutputStream.write(str.getBytes("UTF-8"));
            // The gzip stream must be closed before reading `byteStream`, because closing writes
            // the trailer and flushes any remaining compressed data.
            gzipOutputStream.close();
            byteStream.close();
            byte[] _4LenGzip = new byte[byteStream.toByteArray().length + 4];
            System.arraycopy(uncompressedDataLen, 0, _4LenGzip, 0, 4);
            System.arraycopy(byteStream.toByteArray(), 0, _4LenGzip, 4, byteStream.toByteArray().length);
            // Base64.URL_SAFE uses '-' and '_' and keeps padding and line
            // wrapping. A null input or any failure yields "".
            return Base64.encodeToString(_4LenGzip, Base64.URL_SAFE);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads the stored count, adds one, stores it and returns the new value. A missing, empty or
     * unparseable value counts as 0, so the first call returns 1. A failed write is ignored, and
     * the incremented value is still returned. The static lock serialises callers of this method
     * in this process only.
     */
    public static synchronized long incrementCounter(Context context, String key) {
        long l = 0;
        try {
            String value = Logger.readValue(context, null, key, null);
            if (!TextUtils.isEmpty(value)) {
                l = Long.parseLong(value);
            }
        } catch (Throwable e) {
        }


        l++;
        try {
            Logger.writeValue(context, null, key, Long.toString(l));
        } catch (Throwable e1) {
        }
        return l;
    }

    /**
     * Output order is fixed as IMAGE_CAPTURE, PREVIEW, VIDEO_CAPTURE whatever the bit values,
     * joined by '|'. For example, 7 gives "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE", 5 gives
     * "IMAGE_CAPTURE|PREVIEW", and 0 or any other bits give "".
     */
    public static String flagsToString(int flags) {
        ArrayList<String> flagList = new ArrayList<>();
        if ((flags & 4) != 0) {
            flagList.add("IMAGE_CAPTURE");
        }
        if ((flags & 1) != 0) {
            flagList.add("PREVIEW");
        }
        if ((flags & 2) != 0) {
            flagList.add("VIDEO_CAPTURE");
        }

        StringBuilder flagsStr = new StringBuilder();
        Iterator<String> it = flagList.iterator();
        // The separator is appended only when another name follows, so there is no trailing '|'.
        if (it.hasNext()) {
            while (true) {
                flagsStr.append(it.next());
                if (!it.hasNext()) {
                    break;
                }
                flagsStr.append("|");
            }
        }
        return flagsStr.toString();
    }
}

/*
 * Dispatches channel calls by name: onMethodCall turns the method name into an index and hands a
 * BridgeTask to run, which executes it on one worker thread and posts the reply to the main
 * looper. Account ids are created on first need by ensureAccount, and stateSnapshot reads them
 * back with points and records. Records are one JSON array string, parsed whole by loadRecords and
 * rewritten whole by saveRecords, with addRecord putting the newest first. The remaining static
 * and instance helpers resolve, share, copy, name and type files, and openConnection fetches a URL
 * through redirects and HTML share pages.
 */
package app.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.bridge.TaskRunnable;
import app.media.MatchState;
import app.media.VideoUrlRegex;
import app.reply.ActionResult;
import bridge.BridgeArgs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.ByteStreamsKt;
import tasks.Task;

/**
 * The native side of the main screen: answers the Dart side's calls on MainActivity's channel by
 * running the matching BridgeTask off the main thread and replying on it. Account, points and
 * records live in the app's preferences.
 */
public final class BridgeService {
    public static final String PREFS = "shadow_location_apps";
    /** Channel method names, in BridgeTask's index order. */
    static final List<String> METHODS = Arrays.asList("createPaymentOrder", "confirmPaymentOrder", "redeemCard",
            "bindInviteCode", "shareText", "recordTask", "grantAdReward", "confirmPreview", "discardPreview", "openPath",
            "sharePath", "sharePaths", "resolveVideo", "downloadVideo", "launchPayment", "saveAppSettings",
            "saveOperationsState", "saveBackendCacheState", "saveAuthSession", "handleAccountAction", "startWechatAuth",
            "pollWechatAuthResult", "saveAnnouncementId");
    /**
     * Key of the single preference string that holds every record as one JSON array.
     */
    private static final String RECORDS = "service_records";

    public final Activity activity;
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Opened on first use, so the second preferences file is not loaded until something reads
     * authPrefs.
     */
    public final Lazy authPrefs;
    public final ConcurrentHashMap previews = new ConcurrentHashMap();
    public IWXAPI wxApi;
    /**
     * A single thread, so bridge tasks run one at a time in arrival order and a slow task delays
     * every later call.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Replies are posted here so ActionResult is only used on the main thread, never on the
     * worker.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeService(Activity activity) {
        this.activity = activity;
        // The application context is used for preferences, files and starting the share chooser,
        // which is why the chooser needs FLAG_ACTIVITY_NEW_TASK.
        this.context = activity.getApplicationContext();
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.authPrefs = LazyKt.lazy(() -> context.getSharedPreferences("shadow_location_auth", Context.MODE_PRIVATE));
    }

    public void onMethodCall(BridgeArgs call, ActionResult result) {
        // The position in METHODS is the action number BridgeTask receives; an unknown name gives
        // -1.
        int index = METHODS.indexOf(call.method);
        if (index < 0) {
            // Unknown methods are answered at once on the calling thread without touching the
            // worker.
            result.notImplemented();
            return;
        }
        run(new BridgeTask(this, call, index), result);
    }

    /** Runs the task on the worker and replies on the main thread (TaskRunnable 27 or 28). */
    public void run(Task task, ActionResult result) {
        worker.execute(() -> {
            TaskRunnable reply;
            try {
                // dispatch runs on the worker; kind 27 wraps the value it returned, and kind 28
                // below wraps the error instead.
                reply = new TaskRunnable(result, 27, task.dispatch());
            } catch (Throwable error) {
                // Catching Throwable means a failing task, even one throwing an Error, still
                // produces a reply instead of leaving the call unanswered.
                reply = new TaskRunnable(result, 28, error);
            }
            mainHandler.post(reply);
        });
    }

    public static Object optArg(BridgeArgs call, String key) {
        // Unlike the require helpers, no presence or type check is made, so null comes back for a
        // missing key.
        return call.argument(key);
    }

    public static String requireString(BridgeArgs call, String key) {
        Object value = call.argument(key);
        // A missing key and a non-String value both fail here with a message naming the key; an
        // empty string passes.
        if (!(value instanceof String)) {
            throw new IllegalArgumentException("缺少参数: " + key);
        }
        return (String) value;
    }

    public static String requireParam(String key, Map params) {
        Object value = params.get(key);
        // Only null is rejected; any other value is turned into its toString(), so the number 5
        // becomes "5".
        if (value == null) {
            throw new IllegalArgumentException("缺少参数: " + key);
        }
        return value.toString();
    }

    /**
     * Builds the seven fields every record shares; callers may add more keys afterwards, as
     * createTaskRecord does with options and output paths.
     */
    public static Map buildRecord(BridgeService service, String id, String type, String title, String value, Object subtitle, String status, long time) {
        Map record = new LinkedHashMap();
        record.put("id", id);
        record.put("type", type);
        record.put("title", title);
        record.put("value", value);
        record.put("subtitle", subtitle);
        record.put("status", status);
        record.put("time", time);
        return record;
    }

    public void ensureAccount() {
        // The account id acts as the marker, so the id and invite code are created together in one
        // synchronous commit; the id is "U" plus nine random symbols, ten characters in all.
        if (prefs.getString("service_account_id", null) == null) {
            prefs.edit().putString("service_account_id", "U" + randomCode(9))
                    .putString("service_invite_code", randomCode(8)).commit();
        }
    }

    private static String randomCode(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    public Map stateSnapshot() {
        // Called first so accountId and inviteCode read back the generated values rather than the
        // empty defaults.
        ensureAccount();
        Map state = new LinkedHashMap();
        state.put("accountId", prefs.getString("service_account_id", ""));
        state.put("inviteCode", prefs.getString("service_invite_code", ""));
        state.put("invitedBy", prefs.getString("service_invited_by", ""));
        state.put("accountStatus", prefs.getString("service_account_status", "正常"));
        // Unset keys fall back to these defaults, so a fresh install reports logged in, 0 points
        // and no active membership.
        state.put("loggedIn", prefs.getBoolean("service_logged_in", true));
        state.put("points", prefs.getInt("service_points", 0));
        state.put("vipLevel", prefs.getString("service_vip_level", ""));
        state.put("vipExpireAt", prefs.getString("service_vip_expire_at", ""));
        state.put("memberActive", prefs.getBoolean("service_member_active", false));
        state.put("records", loadRecords(""));
        return state;
    }

    /** The stored records, newest first; a non-blank type keeps only records of that type. */
    public ArrayList loadRecords(String type) {
        ArrayList records = new ArrayList();
        try {
            // The whole list is parsed from one string on every call; an unset key reads as an
            // empty array.
            JSONArray array = new JSONArray(prefs.getString(RECORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Map record = new LinkedHashMap();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = item.get(key);
                    // JSON null becomes Java null and nested arrays become Lists one level deep,
                    // while nested objects stay JSONObject.
                    record.put(key, value == JSONObject.NULL ? null : value instanceof JSONArray ? toList((JSONArray) value) : value);
                }
                // An empty type keeps every record; otherwise only records whose type equals it
                // are kept, so records without a type are dropped.
                if (type.isEmpty() || type.equals(record.get("type"))) {
                    records.add(record);
                }
            }
        } catch (JSONException e) {
            // Rewrapped unchecked, so stored JSON that cannot be read surfaces as an
            // IllegalStateException without a throws clause.
            throw new IllegalStateException(e);
        }
        return records;
    }

    private static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // Items are added as they are, so arrays or objects nested inside stay JSON types.
            list.add(array.get(i));
        }
        return list;
    }

    public void saveRecords(List records) {
        JSONArray array = new JSONArray();
        for (Object record : records) {
            array.put(new JSONObject((Map) record));
        }
        // The complete array replaces the stored string in one synchronous commit.
        prefs.edit().putString(RECORDS, array.toString()).commit();
    }

    public void addRecord(Map record) {
        ArrayList records = loadRecords("");
        // Inserting at index 0 is what keeps the stored list newest first; every add rewrites the
        // whole list.
        records.add(0, record);
        saveRecords(records);
    }

    /** Takes the task's points (members and negative costs are free) and records the task. */
    public synchronized Map createTaskRecord(String kind, String input, int cost, Object options, String outputPath, List outputPaths) {
        // The method is synchronized, so on this object the read of points, the deduction and the
        // write happen as one step.
        int points = prefs.getInt("service_points", 0);
        // With 7 points and cost 10 the charge is 10 and the call throws before anything is
        // written; a member or a cost of -5 is charged 0 and always passes.
        int charged = prefs.getBoolean("service_member_active", false) || cost < 0 ? 0 : cost;
        if (points < charged) {
            throw new IllegalArgumentException("点数不足");
        }
        // Points are committed before the record is saved.
        prefs.edit().putInt("service_points", points - charged).commit();
        // The record's title is kind, its value reads like "-10点", its subtitle is the input, and
        // its id is "TK" plus the current millis.
        Map record = buildRecord(this, "TK" + System.currentTimeMillis(), "task", kind, "-" + charged + "点", input, "已完成", System.currentTimeMillis());
        record.put("options", options);
        record.put("outputPath", outputPath);
        record.put("outputPaths", outputPaths);
        // The saved record is also returned, so the caller sees exactly the fields that were
        // stored.
        addRecord(record);
        return record;
    }

    public File outputDir() {
        File dir = new File(context.getExternalFilesDir(null), "ShadowLocation");
        // mkdirs does nothing when the folder exists, so every call returns the same folder under
        // the app's external files directory.
        dir.mkdirs();
        return dir;
    }

    public void publishFiles(Object files) {
        List<String> paths = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // Paths and MIME types are added in the same order, so index i in both arrays describes
        // the same file.
        for (Object file : (List) files) {
            paths.add(((File) file).getAbsolutePath());
            types.add(mimeTypeOf((File) file));
        }
        // The null callback starts the scan without waiting for it to finish.
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), types.toArray(new String[0]), null);
    }

    public File resolveFile(String path) {
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        // Directories and missing paths are both rejected.
        if (!file.isFile()) {
            throw new IllegalArgumentException("文件不存在: " + path);
        }
        return file;
    }

    public Uri contentUriFor(File file) {
        // The authority must match a FileProvider declared for this package, and FileProvider
        // throws IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public void shareFile(String path) {
        File file = resolveFile(path);
        Uri uri = contentUriFor(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeTypeOf(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The URI is also set as ClipData so the read grant reaches the receiving app through the
        // stream extra.
        intent.setClipData(android.content.ClipData.newRawUri(file.getName(), uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享文件");
        // NEW_TASK is needed because the chooser is started from the application context rather
        // than an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooser);
    }

    public static File copyToDir(File source, File dir) {
        // The target always gets a name not yet taken in dir, so an existing file is never
        // overwritten.
        File target = uniqueFile(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            ByteStreamsKt.copyTo(in, out, 8192);
        } catch (IOException e) {
            // IOException is rewrapped unchecked with the source file's name in the message.
            throw new IllegalStateException("复制文件失败: " + source.getName(), e);
        }
        return target;
    }

    /** name, or name (1), name (2), ... before the extension, whichever does not exist in dir yet. */
    public static File uniqueFile(File dir, String name) {
        int dot = name.lastIndexOf('.');
        // Only a dot after the first character splits the name: "archive.tar.gz" gives base
        // "archive.tar" and extension ".gz", while ".hidden" has no extension.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(dir, name);
        // With "scan.pdf" and "scan (1).pdf" already present, the loop returns "scan (2).pdf".
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + extension);
        }
        return file;
    }

    public static String mimeTypeOf(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole lowercased name is looked up as the
        // extension, so "README" is looked up as "readme".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            // Falls back to the JDK's name-based table, and then to application/octet-stream.
            type = URLConnection.guessContentTypeFromName(name);
        }
        return type != null ? type : "application/octet-stream";
    }

    /** A display name without path or reserved characters, with an extension (.mp4 when it had none). */
    public static String sanitizeFileName(String name) {
        // Backslash, slash, colon, star, question mark, quote, angle brackets, pipe and control
        // characters become underscores, so "a/b:c" turns into "a_b_c", then the result is
        // trimmed.
        String safe = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        if (safe.isEmpty() || safe.startsWith(".")) {
            // An empty name becomes "video_<millis>", and ".mp4" becomes "video_<millis>.mp4".
            safe = "video_" + System.currentTimeMillis() + safe;
        }
        // A name without a usable dot gets .mp4 appended, so "clip" becomes "clip.mp4" while
        // "clip.mov" is kept.
        return safe.lastIndexOf('.') > 0 ? safe : safe + ".mp4";
    }

    /**
     * Opens url with the headers, following up to five redirects and video links in HTML pages; a
     * status other than 2xx is an error.
     */
    public static HttpURLConnection openConnection(int redirects, String url, Map headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Automatic following is off so this method counts each hop itself and sends the same
        // headers on every request.
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        for (Object entry : headers.entrySet()) {
            connection.setRequestProperty(String.valueOf(((Map.Entry) entry).getKey()), String.valueOf(((Map.Entry) entry).getValue()));
        }
        // getResponseCode sends the request.
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        // A 3xx without a Location header is not followed and fails below as "HTTP 3xx".
        if (code >= 300 && code < 400 && location != null) {
            connection.disconnect();
            // Called with 0, five redirects are followed at redirects 0 to 4, and a redirect seen
            // at redirects 5 throws.
            if (redirects >= 5) {
                throw new IOException("重定向次数过多");
            }
            return openConnection(redirects + 1, new URL(new URL(url), location).toString(), headers);
        }
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code);
        }
        String type = connection.getContentType();
        // Matched case-insensitively as a prefix, so "text/html; charset=gbk" counts too, though
        // the page is decoded as UTF-8 regardless.
        if (type != null && type.toLowerCase(Locale.US).startsWith("text/html")) {
            // A share page: the first video link in it is the video.
            String page;
            try (InputStream in = connection.getInputStream()) {
                page = new String(ByteStreamsKt.readBytes(in), java.nio.charset.StandardCharsets.UTF_8);
            } finally {
                // The connection is closed even when reading the page fails.
                connection.disconnect();
            }
            Iterator links = VideoUrlRegex.findVideoUrls(new VideoUrlRegex(), page).iterator();
            // HTML hops use the same five-hop budget as redirects, and both no link and a spent
            // budget give the same error.
            if (!links.hasNext() || redirects >= 5) {
                throw new IOException("当前链接暂未解析到可直接保存的视频");
            }
            // Only the first match is followed, and it goes back through every check above.
            return openConnection(redirects + 1, ((MatchState) links.next()).matcher.group(), headers);
        }
        // The caller gets the connection still open and must read its stream and disconnect it.
        return connection;
    }
}

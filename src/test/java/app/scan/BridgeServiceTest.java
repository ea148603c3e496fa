/*
 * Drives MainActivity's platform-channel methods under Robolectric and checks what each one leaves
 * behind: the "shadow_location_apps" preferences, files, started intents, a content provider and a
 * local HTTP server. start() builds a fresh activity before each test. Tests then go through call,
 * which takes a successful reply's map, or error, which turns a failed reply into one "code:
 * message" string that can be compared whole. The point balance lives under "service_points", so
 * several tests seed or read that key to trace what each call charges or credits. The video test
 * keeps its server in a field so stopServer can shut it down after the test.
 */
package app.scan;

import static com.dorvavel.shadow_location.ChannelCalls.args;
import static com.dorvavel.shadow_location.ChannelCalls.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.media.MatchState;
import app.media.VideoUrlRegex;

import com.dorvavel.shadow_location.ChannelCalls.Reply;
import com.dorvavel.shadow_location.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BridgeServiceTest {
    private MainActivity activity;
    private SharedPreferences prefs;
    private Application app;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its channel handlers
        // exist before any call is sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is private access; the assertions read the service's stored values straight from
        // this file.
        prefs = app.getSharedPreferences("shadow_location_apps", 0);
    }

    /**
     * keysAndValues alternate key and value, as in call("redeemCard", "card", c, "password", p);
     * use this only where success is expected.
     */
    private Map call(String method, Object... keysAndValues) {
        return send(activity, method, args(keysAndValues)).map();
    }

    private String error(String method, Object... keysAndValues) {
        Reply reply = send(activity, method, args(keysAndValues));
        // Joining with ": " shows a missing message as "null", which the not_implemented check
        // relies on.
        return reply.code + ": " + reply.message;
    }

    private int points() {
        // A key never written reads as 0 points.
        return prefs.getInt("service_points", 0);
    }

    @Test
    public void accountAndPoints() {
        // The logout reply carries the whole account state, and the account id it holds still
        // starts with "U" afterwards.
        Map state = (Map) call("handleAccountAction", "action", "logout").get("state");
        assertEquals("已退出", state.get("accountStatus"));
        assertTrue(((String) state.get("accountId")).startsWith("U"));
        assertEquals("invalid_argument: 未知账号操作", error("handleAccountAction", "action", "freeze"));

        // A wrong password is refused before the card is marked used, so the same card can still
        // be redeemed on the next line.
        assertEquals("invalid_argument: 卡密密码不正确", error("redeemCard", "card", "SLPOINT-1234", "password", "1111"));
        // The padded, lower-case card is accepted, and the duplicate check two lines down rejects
        // "SLPOINT-1234", so the code must trim and upper-case the card before recording it.
        call("redeemCard", "card", " slpoint-1234 ", "password", "8888");
        assertEquals(100, points());
        assertEquals("invalid_argument: 这张卡密已兑换", error("redeemCard", "card", "SLPOINT-1234", "password", "8888"));

        call("grantAdReward", "points", 20);
        // 100 from the card plus the 20-point reward gives 120.
        assertEquals(120, points());

        Map order = (Map) call("createPaymentOrder", "planName", "月度会员", "price", "100点").get("record");
        assertEquals("待支付", order.get("status"));
        // Confirming charges the plan's "100点" price, 120 - 100 = 20. It also sets VIP level
        // "VIP3" but leaves service_member_active false.
        Map paid = (Map) call("confirmPaymentOrder", "id", order.get("id")).get("record");
        assertEquals("已支付", paid.get("status"));
        assertEquals(20, points());
        assertEquals("VIP3", prefs.getString("service_vip_level", ""));
        assertFalse(prefs.getBoolean("service_member_active", false));
        assertEquals("invalid_argument: 订单不存在", error("confirmPaymentOrder", "id", "SL0"));

        String ownCode = prefs.getString("service_invite_code", "");
        // The account's own code, read from service_invite_code, is refused.
        assertEquals("invalid_argument: 不能绑定自己的邀请码", error("bindInviteCode", "inviteCode", ownCode));
        // "abc-123 456" is stored as "ABC123456": the dash and the space are dropped and the
        // letters are upper-cased.
        call("bindInviteCode", "inviteCode", "abc-123 456");
        assertEquals("ABC123456", prefs.getString("service_invited_by", ""));

        Map task = (Map) call("recordTask", "kind", "video", "input", "a.mp4", "cost", 5).get("record");
        assertEquals("video", task.get("title"));
        // grantAdReward with no points argument serves here to read the state back. Seven records
        // have built up from the calls above.
        List records = (List) ((Map) call("grantAdReward").get("state")).get("records");
        assertEquals(7, records.size());
    }

    @Test
    public void tasksAreChargedAndCardsMakeNoMember() {
        // commit() writes synchronously, so the service already sees 3 points when it charges.
        prefs.edit().putInt("service_points", 3).commit();
        // A cost above the balance is refused without charging; the cost of 2 then leaves 3 - 2 =
        // 1.
        assertEquals("invalid_argument: 点数不足", error("recordTask", "kind", "pdf", "input", "a", "cost", 5));
        call("recordTask", "kind", "pdf", "input", "a", "cost", 2);
        assertEquals(1, points());
        Map state = (Map) call("redeemCard", "card", "SLVIP-5555", "password", "8888").get("state");
        // An SLVIP card still leaves memberActive false.
        assertEquals(false, state.get("memberActive"));
        call("recordTask", "kind", "pdf", "input", "a", "cost", 20);
        // 1 + card credit - 20 = 11, so the SLVIP card added 30 points.
        assertEquals(11, points());
    }

    @Test
    public void savedStateAndUnknownMethods() throws Exception {
        // Saving one field returns the full settings with the others filled in,
        // privacyPolicyAccepted false among them. The stored JSON under app_settings holds the
        // saved value.
        Map settings = (Map) call("saveAppSettings", "compactMode", true).get("settings");
        assertEquals(Boolean.FALSE, settings.get("privacyPolicyAccepted"));
        assertEquals(true, new JSONObject(prefs.getString("app_settings", "")).getBoolean("compactMode"));
        call("saveOperationsState", "stateJson", "{\"a\":1}");
        call("saveBackendCacheState", "stateJson", "{\"b\":2}");
        // The cache state is stored under backend_cache_state_v2 exactly as sent.
        assertEquals("{\"b\":2}", prefs.getString("backend_cache_state_v2", ""));
        // Input that is not JSON fails as native_error and carries the org.json parser's own
        // message.
        assertEquals("native_error: Value nope of type java.lang.String cannot be converted to JSONObject",
                error("saveOperationsState", "stateJson", "nope"));
        assertEquals(true, call("saveAuthSession", "stateJson", "{}").get("ok"));
        call("saveAnnouncementId", "id", "n7");
        assertEquals("n7", prefs.getString("last_announcement_id", ""));
        // An unknown method replies not_implemented with no message.
        assertEquals("not_implemented: null", error("nonsense"));
        // A required argument that is absent is named in the error.
        assertEquals("invalid_argument: 缺少参数: id", error("saveAnnouncementId"));
    }

    @Test
    public void filesAreOpenedAndShared() throws Exception {
        // Both files go in the app's files directory, which is the directory the file provider's
        // "files" path maps in the URI asserted below.
        File a = file("a.pdf", new byte[] {1});
        File b = file("b.png", new byte[] {2});
        // Robolectric's package manager has no activity registered to view the file, so openPath
        // reports that no app can open it.
        assertEquals("native_error: 没有可打开此文件的应用", error("openPath", "path", a.getPath()));

        call("sharePath", "path", a.getPath());
        // The share is started as a chooser, and the real send intent rides inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("content://com.dorvavel.shadow_location.fileprovider/files/a.pdf",
                shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        call("sharePaths", "paths", Arrays.asList(a.getPath(), " ", b.getPath()));
        shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.getAction());
        assertEquals("*/*", shared.getType());
        assertEquals(2, shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // A list with only blank paths is an error, not an empty share.
        assertEquals("invalid_argument: 没有可分享的文件", error("sharePaths", "paths", Arrays.asList(" ")));

        call("shareText", "text", "hello");
        shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Whitespace-only text counts as empty.
        assertEquals("invalid_argument: 分享内容为空", error("shareText", "text", " "));
    }

    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getFilesDir(), name);
        // Files.write replaces any file already at that name.
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Only the video test sets this. stopServer stops it with no delay so its port closes after
     * each test, and does nothing when no server was started.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** MediaStore's video table for the test: rows are files in a folder. */
    public static final class Media extends ContentProvider {
        /**
         * Folder holding the single data file "1", which openFile hands out for any URI. The
         * fields are static because Robolectric creates the provider instance itself, so the test
         * can only reach its data through the class.
         */
        static File dir;
        /**
         * Holds the inserted values, with later updates merged in, so the test can read the final
         * relative_path and is_pending.
         */
        static ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The copy keeps the values as they were at insert time, even if the caller changes
            // its own object afterwards.
            inserted = new ContentValues(values);
            // Row id "1" matches the file name openFile serves.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns a mode string such as "w" into open flags; the URI is ignored.
            return ParcelFileDescriptor.open(new File(dir, "1"), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            inserted.putAll(values);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void videosAreResolvedAndDownloaded() throws Exception {
        // The server returns these eight bytes as the clip, and the test compares the downloaded
        // file with them byte for byte.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // Port 0 lets the system pick a free port; a backlog of 0 leaves the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        // A 302 with a relative Location and length -1 (no body) tests that the client follows a
        // redirect resolved against the request URL.
        server.createContext("/share", exchange -> {
            exchange.getResponseHeaders().add("Location", "/v/clip.mp4");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/page", exchange -> {
            // The page is built per request so the video src carries the port the server actually
            // got.
            byte[] html = ("<html><video src=\"http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4\"></video></html>").getBytes();
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        // The reply reports the URL reached after the redirect, and the file name is that URL's
        // last path segment.
        Map resolved = call("resolveVideo", "url", base + "/share");
        assertEquals(true, resolved.get("downloadable"));
        assertEquals(base + "/v/clip.mp4", resolved.get("videoUrl"));
        assertEquals("clip.mp4", resolved.get("fileName"));
        // No context matches "/missing", so HttpServer answers 404 and the link is reported as not
        // downloadable.
        assertEquals(false, call("resolveVideo", "url", base + "/missing").get("downloadable"));
        // For an HTML page, the video URL is taken from the video tag's src.
        assertEquals(base + "/v/clip.mp4", call("resolveVideo", "url", base + "/page").get("videoUrl"));
        List<String> links = new ArrayList<>();
        // Each match is a MatchState whose matcher.group() is the whole link. The query string
        // stays in the link and the surrounding words are left out.
        for (Object match : VideoUrlRegex.findVideoUrls(new VideoUrlRegex(), "a http://x/1.mp4 b http://x/2.webm?s=1")) {
            links.add(((MatchState) match).matcher.group());
        }
        assertEquals(Arrays.asList("http://x/1.mp4", "http://x/2.webm?s=1"), links);

        Media.dir = Files.createTempDirectory("media").toFile();
        // "media" is the MediaStore authority, so the download's MediaStore insert, open and
        // update calls reach Media.
        Robolectric.setupContentProvider(Media.class, "media");
        // "my:clip" is saved as "my_clip.mp4", and the reported path is relative_path + "/" + file
        // name. A headers map goes along with the request.
        Map saved = call("downloadVideo", "url", base + "/share", "fileName", "my:clip", "headers", args("X-A", "1"));
        assertEquals("Movies/ShadowLocation/my_clip.mp4", saved.get("path"));
        assertEquals("Movies/ShadowLocation", Media.inserted.getAsString("relative_path"));
        // is_pending is 0 in the merged values, so the download cleared the pending flag after
        // writing.
        assertEquals(0, (int) Media.inserted.getAsInteger("is_pending"));
        assertArrayEquals(video, Files.readAllBytes(new File(Media.dir, "1").toPath()));
        // The scheme is checked before any request is made.
        assertEquals("invalid_argument: 只支持 http/https 视频链接", error("downloadVideo", "url", "ftp://x/y.mp4"));
    }

    /**
     * The order matters: startConversion first opens the document picker, the picker intent is
     * taken and answered with the file's URI, and only then does waitFor block until the reply has
     * its result.
     */
    private Reply convert(File picked, Object... options) {
        Reply reply = new Reply();
        activity.messenger.callPlatform(MainActivity.CHANNEL, "startConversion", args(options), reply);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        com.dorvavel.shadow_location.ChannelCalls.waitFor(reply);
        return reply;
    }

    @Test
    public void conversionPreviewsAreConfirmedOrDiscarded() throws Exception {
        File photo = new File(app.getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A plain 40×30 JPEG, so size checks on the outputs have known numbers.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        prefs.edit().putInt("service_points", 10).commit();

        // A preview with cost 4 charges nothing yet; the charge comes at confirm, which leaves 10
        // - 4 = 6 points.
        Map preview = convert(photo, "kind", "png", "cost", 4, "keepOriginal", true, "previewOnly", true).map();
        String previewId = (String) preview.get("previewId");
        Map confirmed = call("confirmPreview", "previewId", previewId);
        List<String> outputs = (List<String>) confirmed.get("outputPaths");
        assertEquals(1, outputs.size());
        // The output sits in a ShadowLocation folder, with its extension changed to the target
        // kind and its height of 30 kept.
        assertTrue(outputs.get(0).endsWith("ShadowLocation/photo.png"));
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(outputs.get(0)).getHeight());
        // With keepOriginal the folder holds two files: the output and the copied original.
        assertTrue(new File(outputs.get(0)).getParentFile().list().length == 2);
        assertEquals(6, points());
        // A confirmed preview id is used up; a second confirm is refused.
        assertEquals("invalid_argument: 预览已失效，请重新选择文件", error("confirmPreview", "previewId", previewId));

        Map second = convert(photo, "kind", "jpg", "previewOnly", true).map();
        File folder = new File((String) ((List) second.get("outputPaths")).get(0)).getParentFile();
        assertEquals(true, call("discardPreview", "previewId", second.get("previewId")).get("discarded"));
        // Discarding removes the folder that held the preview output.
        assertFalse(folder.exists());

        // Without previewOnly the charge is immediate: 6 - 1 = 5.
        Map direct = convert(photo, "kind", "webp", "cost", 1).map();
        assertEquals(false, direct.get("cancelled"));
        assertEquals(5, points());
        // A jpg to jpg keeps the picked original apart from the output (photo.jpg is the first one's original).
        String same = (String) convert(photo, "kind", "jpg", "keepOriginal", true).map().get("outputPath");
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(same).getHeight());
        // The original's copy beside the output, named "photo (2).jpg", matches the picked file
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(new File(same).getParent(), "photo (2).jpg").toPath()));
        // An unsupported kind is reported through the reply after a file has been picked.
        Reply refused = convert(photo, "kind", "gif");
        assertEquals("invalid_argument: 不支持的转换类型: gif", refused.code + ": " + refused.message);
    }

    @Test
    public void wechatLoginAndPayments() {
        // The launch fails because the app is not installed, yet the pending state has already
        // been stored.
        assertEquals("native_error: 请先安装微信后再使用微信登录", error("startWechatAuth", "appId", "wx1", "state", "state-123"));
        assertEquals("state-123", prefs.getString("wechat_auth_pending_state", ""));
        // A state of "short" is refused as invalid.
        assertEquals("invalid_argument: 微信授权状态无效", error("startWechatAuth", "appId", "wx1", "state", "short"));
        // No auth result exists for the pending state, so found is false.
        assertEquals(false, call("pollWechatAuthResult", "state", "state-123").get("found"));

        Map alipay = call("launchPayment", "channel", "alipay_app", "params", args("orderString", "o=1"));
        // The alipay_app channel is not launched and reports status "4000".
        assertEquals(false, alipay.get("launched"));
        assertEquals("4000", alipay.get("status"));
        Map wechat = call("launchPayment", "channel", "wechat_app", "params", args("appId", "wx9", "partnerId", "p",
                "prepayId", "pp", "packageValue", "Sign=WXPay", "nonceStr", "n", "timeStamp", "1", "sign", "s"));
        // The wechat_app payment reports "failed", but its appId is still saved under
        // wechat_pay_app_id.
        assertEquals("failed", wechat.get("status"));
        assertEquals("wx9", prefs.getString("wechat_pay_app_id", ""));
        // Any other channel name fails with an English message.
        assertEquals("invalid_argument: Unsupported pay channel: card", error("launchPayment", "channel", "card"));
        // None of the calls above wrote an auth result code.
        assertNull(prefs.getString("wechat_auth_result_code", null));
    }
}

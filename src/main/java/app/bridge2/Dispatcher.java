/*
 * Bundles many unrelated callbacks and helpers into one class, choosing behaviour by the int kind
 * set at construction, with payload holding whatever that kind works on: a callback, a list of
 * preview surfaces, a message channel, a camera plane, a search dispatcher and so on. Each
 * interface method casts payload to the type its kind expects, so calling a method on an instance
 * built for another kind fails with a ClassCastException or NullPointerException. The static
 * helpers gather device details as strings and assemble a byte packet. A POI search is set up by
 * the Context and PoiQuery constructor and then run through searchPoi.
 */
package app.bridge2;

import globals.AppGlobals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Pair;
import android.view.PointerIcon;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import maps.MapDispatcher;

import adsconfig.FlagValues;

import com.alipay.sdk.app.AuthTask;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.d91;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.kb;
import com.google.android.gms.internal.ads.lb;
import com.google.android.gms.internal.ads.ul;
import com.google.android.gms.internal.ads.wx;

import errors.SearchException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.privacy.BasicMessageChannel;
import app.privacy.PrivacyConfig;
import searchsdk.PrivacyStatus;
import searchsdk.SdkDescriptor;
import searchsdk.SearchRuntime;

import poi.PoiQuery;
import poi.PoiResultSet;

import signals.EntryKey;
import signals.SignalGenerator;

import zoom.ZoomStrategy;

import capture.SessionHandle;

import dialog.DialogCallback;

import surface.PreviewSurface;

public class Dispatcher implements futures.CompletionCallback, kb, work.Job, tasks.TaskContinuation, io.flutter.plugin.editing.a_2, d91, ZoomStrategy, channels.BinaryMessenger, lifecycle.LifecycleHook {
    /**
     * Shared slot that starts as null; volatile so a value written by one thread is seen by
     * others.
     */
    public static volatile Dispatcher instance = null;
    /**
     * Built by the two-argument constructor that ignores its flag, so this kind 3 instance has a
     * null payload.
     */
    public static final Dispatcher defaultInstance = new Dispatcher(3, false);
    /**
     * Selects which branch onError and onSuccess take and which payload type the other methods
     * expect; fixed for the life of the object.
     */
    public final int kind;
    /**
     * Kind-specific target; left null by the (int, boolean) constructor and by the
     * keyboard-channel constructor.
     */
    public Object payload;
    /**
     * Kinds 20 and 21 look up a camera quirk in the registry, kind 27 gets a synchronized
     * CompactMap, and every other kind gets a plain HashMap, so a kind that expects a list or
     * callback must use another constructor.
     */
    public Dispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                this.payload = (SmallDisplaySizeQuirk) quirks.QuirkRegistry.registry.get(SmallDisplaySizeQuirk.class);
                return;
            case 21:
                this.payload = (ExtraCroppingQuirk) quirks.QuirkRegistry.registry.get(ExtraCroppingQuirk.class);
                return;
            case 27:
                this.payload = Collections.synchronizedMap(new collection.CompactMap());
                return;
            default:
                this.payload = new HashMap();
                return;
        }
    }
    private final void reportError(Throwable error) {
    }
    /**
     * Joins the simple class names of the PreviewSurface list in payload with " | ", e.g. surfaces
     * of classes Foo and Bar give "Foo | Bar"; an empty list gives an empty string. The payload
     * must be an ArrayList, as set by the List constructor.
     */
    public static String describeHandlers(Dispatcher dispatcher) {
        ArrayList names = new ArrayList();
        ArrayList handlers = (ArrayList) dispatcher.payload;
        int size = handlers.size();
        int index = 0;
        while (index < size) {
            Object obj = handlers.get(index);
            index++;
            names.add(((PreviewSurface) obj).getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = names.iterator();
        // The separator goes only between names, so there is none before the first or after the
        // last.
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append((CharSequence) " | ");
            }
        }
        return sb.toString();
    }
    /**
     * Lays the fields end to end in a fixed order: 1 marker byte, 2 code bytes, 8 identifier
     * bytes, 2 random bytes, the type and flag bytes, the header data, 2 sequence bytes, 2 random
     * bytes, a zero byte and 4 random bytes. The fixed parts add up to 24 bytes, so 6 bytes of
     * header data give a 30-byte packet, wrapped in a kind 9 Dispatcher.
     */
    public static Dispatcher buildPacket(String code, long identifier, header.HeaderFields header, short sequence, identifier.client.IdentifierClient identifierClient) throws UnsupportedEncodingException {
        byte[] marker = {1};
        // Keeps only the low 8 bits of the first two characters; code must have at least two
        // characters or charAt throws.
        byte[] codeBytes = {(byte) (code.charAt(0) & 255), (byte) (code.charAt(1) & 255)};
        // Little-endian, least significant byte first: identifier 0x0102 gives 02 01 followed by
        // six zero bytes.
        byte[] idBytes = {(byte) identifier, (byte) (identifier >> 8), (byte) (identifier >> 16), (byte) (identifier >> 24), (byte) (identifier >> 32), (byte) (identifier >> 40), (byte) (identifier >> 48), (byte) (identifier >> 56)};
        byte[] nonce = new byte[2];
        entropy.RandomSource.get().nextBytes(nonce);
        // Refreshed before typeCode, flags and data are read so the packet carries the header's
        // current values.
        header.refresh();
        byte[] typeBytes = {header.typeCode};
        byte[] flagBytes = {header.flags};
        // Cloned so later changes to the header's array do not alter the packet.
        byte[] dataBytes = ((byte[]) header.data.clone());
        // Two bytes, also least significant first.
        byte[] sequenceBytes = {(byte) sequence, (byte) (sequence >> 8)};
        byte[] salt = new byte[2];
        entropy.RandomSource.get().nextBytes(salt);
        byte[] terminator = {0};
        byte[] extra = ((byte[]) new byte[0].clone());
        byte[] tail = new byte[4];
        entropy.RandomSource.get().nextBytes(tail);
        byte[][] parts = {marker, codeBytes, idBytes, nonce, typeBytes, flagBytes, dataBytes, sequenceBytes, salt, terminator, extra, tail};
        int total = 0;
        // The total length is summed first so the packet is allocated once at its final size.
        for (int index = 0; index < 12; index++) {
            total += parts[index].length;
        }
        // Concatenate all parts into a single packet
        int offset = 0;
        byte[] packet = null;
        for (int partIndex = 0; partIndex < 12; partIndex++) {
            byte[] part = parts[partIndex];
            if (packet == null) {
                // Copying the first part with the full total as new length both allocates the
                // packet and fills its first bytes; the rest stays zero until each later part is
                // copied in at offset.
                packet = Arrays.copyOf(part, total);
                offset = part.length;
            } else {
                System.arraycopy(part ,0, packet, offset, part.length);
                offset += part.length;
            }
        }
        return new Dispatcher(9, packet);
    }
    /**
     * Returns true when the package manager reports the permission as not granted for this app's
     * own package.
     */
    public static boolean lacksPermission(Context context, String permission) {
        // The XOR negates the granted test.
        return (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) ^ true;
    }
    /**
     * Reports free bytes on /sdcard as a decimal string; any failure, such as a missing path,
     * leaves the value 0, so callers get "0" rather than an exception.
     */
    public static String getAvailableStorage() {
        long available = 0;
        try {
            StatFs statFs = new StatFs("/sdcard");
            // Casting the block size to long before multiplying keeps the product from overflowing
            // int, e.g. 4096 bytes times 1,000,000 blocks.
            available = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        } catch (Throwable unused) {
        }
        return available + "";
    }
    /**
     * Returns the text after the first colon and following whitespace on the first line of
     * /proc/cpuinfo, or an empty string if the file cannot be opened, is empty, or the line has no
     * such separator. Both readers are closed on every path that opened them before returning.
     */
    public static String getCpuHardware() {
        FileReader fileReader;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
        } catch (Throwable unused) {
            return "";
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(fileReader);
            // Limit 2 splits only at the first match, so a line "Name: a: b" yields "a: b"; an
            // empty file makes readLine return null and the resulting NullPointerException falls
            // into the catch, giving "".
            String[] split = bufferedReader.readLine().split(":\\s+", 2);
            if (split != null && split.length > 1) {
                String hardware = split[1];
                try {
                    fileReader.close();
                } catch (Throwable unused2) {
                }
                try {
                    bufferedReader.close();
                } catch (Throwable unused3) {
                }
                return hardware;
            }
            try {
                fileReader.close();
            } catch (Throwable unused4) {
            }
            try {
                bufferedReader.close();
            } catch (Throwable unused5) {
            }
            return "";
        } catch (Throwable unused6) {
            try {
                fileReader.close();
            } catch (Throwable unused7) {
            }
            // Null only when the failure came before the BufferedReader was assigned.
            if (bufferedReader == null) {
                return "";
            }
            try {
                bufferedReader.close();
            } catch (Throwable unused8) {
            }
            return "";
        }
    }
    /**
     * Derives boot time as wall-clock now minus milliseconds since boot, then drops the sub-second
     * remainder, e.g. 5,000,123,456 becomes 5,000,123,000; returned as a string, or an empty
     * string on failure.
     */
    public static String getBootTimestamp() {
        String str = "";
        try {
            long currentTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            return (currentTimeMillis - (currentTimeMillis % 1000)) + str;
        } catch (Throwable unused) {
            return str;
        }
    }
    /**
     * Maps the active network to "WIFI", "2G", "3G", "4G" or "UNKNOW"; returns an empty string
     * without the network-state permission, and null when there is no active network, when the
     * type is neither Wi-Fi nor mobile, or when a lookup throws.
     */
    public static String getNetworkType(Context context) {
        if (lacksPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        }
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return null;
            }
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE.
            if (activeNetworkInfo.getType() == 1) {
                return "WIFI";
            }
            if (activeNetworkInfo.getType() == 0) {
                // Mobile subtypes are grouped into generations; any subtype not listed yields
                // "UNKNOW".
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "2G";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "3G";
                    case 13:
                        return "4G";
                    default:
                        return "UNKNOW";
                }
            }
        } catch (Throwable unused) {
        }
        return null;
    }
    /**
     * Kind 1 passes the error to its ResultCallback and kind 24 closes its capture session; other
     * kinds ignore the error.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 1:
                ((app.futures.ResultCallback) this.payload).fail(error);
                return;
            case 24:
                ((SessionHandle) this.payload).close();
                return;
            default:
                return;
        }
    }

    /**
     * Validates the query, clamps its page number and page size to the SDK limits, then runs a
     * synchronous POI request on a cloned snapshot of the query. Returns null when the constructor
     * left payload null. Search errors are logged and rethrown as a new SearchException carrying
     * only the message; sneakyThrow lets it escape without a throws clause.
     */
    public PoiResultSet searchPoi() {
        try {
            MapDispatcher mapDispatcher = (MapDispatcher) this.payload;
            if (mapDispatcher == null) {
                return null;
            }
            Context context = (Context) mapDispatcher.context;
            SearchException searchException;
            try {
                searchsdk.ContextValidator.check(context);
                PoiQuery query = (PoiQuery) mapDispatcher.query;
                // A null query, or a keyword that is null or only whitespace, is rejected before
                // any request is built.
                if (query == null || query.keyword == null || query.keyword.trim().length() == 0) {
                    throw new SearchException("\u65e0\u6548\u7684\u53c2\u6570 - IllegalArgumentException");
                }
                // When the query differs from the last one searched, the cached pages belong to an
                // old query, so a clone becomes lastQuery and the shared page cache is emptied.
                if (query.queryEquals((PoiQuery) mapDispatcher.lastQuery) ^ true) {
                    mapDispatcher.lastQuery = ((PoiQuery) mapDispatcher.query).clone();
                    HashMap hashMap = MapDispatcher.pageCache;
                    if (hashMap != null) {
                        hashMap.clear();
                    }
                }
                searchsdk.SearchLimits keywordLimits = searchsdk.SearchLimits.getInstance();
                String keyword = ((PoiQuery) mapDispatcher.query).keyword;
                // Keyword length is checked only when the limits object enables it.
                if (keyword != null && keywordLimits.keywordLimited && keyword.length() > keywordLimits.maxKeywordLength) {
                    throw new SearchException("\u5173\u952e\u5b57\u8fc7\u957f");
                }
                PoiQuery pagedQuery = (PoiQuery) mapDispatcher.query;
                searchsdk.SearchLimits pageLimits = searchsdk.SearchLimits.getInstance();
                int pageNum = ((PoiQuery) mapDispatcher.query).pageNum;
                // The assignment inside the condition sets pageNum to the maximum, then the check
                // restores the requested value if it fits, so the result is the smaller of the
                // two: maximum 100 with page 120 gives 100, page 5 gives 5. When paging is not
                // limited the requested value stands.
                if (pageLimits.pageLimited && (pageNum = pageLimits.maxPageNum) >= ((PoiQuery) mapDispatcher.query).pageNum) {
                    pageNum = ((PoiQuery) mapDispatcher.query).pageNum;
                }
                // Zero or negative pages become 1.
                if (pageNum <= 0) {
                    pageNum = 1;
                }
                pagedQuery.pageNum = pageNum;
                PoiQuery sizedQuery = (PoiQuery) mapDispatcher.query;
                searchsdk.SearchLimits sizeLimits = searchsdk.SearchLimits.getInstance();
                int pageSize = ((PoiQuery) mapDispatcher.query).pageSize;
                // Same smaller-of-two clamp for page size, gated on the same pageLimited flag.
                if (sizeLimits.pageLimited && (pageSize = sizeLimits.maxPageSize) >= ((PoiQuery) mapDispatcher.query).pageSize) {
                    pageSize = ((PoiQuery) mapDispatcher.query).pageSize;
                }
                sizedQuery.setPageSize(pageSize);
                // The request gets a clone, so later edits to the live query do not affect it.
                PoiQuery snapshot = ((PoiQuery) mapDispatcher.query).clone();
                searchsdk.PoiRequest request = new searchsdk.PoiRequest();
                request.query = snapshot;
                searchsdk.PoiSearchHandler handler = new searchsdk.PoiSearchHandler(context, request);
                handler.retryCount = 0;
                new ArrayList();
                new ArrayList();
                PoiResultSet result = (PoiResultSet) handler.execute();
                // After a successful search the page cache is replaced with a new empty map.
                MapDispatcher.pageCache = new HashMap();
                return result;
            } catch (SearchException e) {
                searchException = e;
            }
            PrivacyConfig.logError("PoiSearch", "searchPOI", searchException);
            throw new SearchException(searchException.errorMessage);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes null to the ad view's delegate when one exists; a RemoteException is logged as a
     * warning rather than thrown.
     */
    public void clearMediaContent() {
        go delegate = ((NativeAdView)this.payload).b_3;
        if (delegate == null) {
            return;
        }
        try {
            delegate.L1(null);
        } catch (RemoteException e) {
            app.ads.AdsLogger.warn("Unable to call setMediaContent on delegate", e);
        }
    }

    @Override
    public void startAuthTask() {
        AuthTask.a((AuthTask)this.payload);
    }

    /**
     * Reads the camera's maximum digital zoom; a missing value or one below 1, e.g. 0.5, gives
     * 1.0, while 4.0 is returned as is.
     */
    @Override
    public float getMaxZoom() {
        Float maxZoom;
        return ((maxZoom = (Float) ((characteristics.CharacteristicsReader)this.payload).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)) == null || maxZoom.floatValue() < 1.0f) ? 1.0f : maxZoom;
    }

    /**
     * Only a failed, non-cancelled task whose exception is an ApiFailure is changed; every other
     * task is returned as it came.
     */
    @Override
    public Object handleAppSetIdResult(tasks.TaskResult task) {
        adsruntime.AppSetSourceHolder holder = (adsruntime.AppSetSourceHolder)this.payload;
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof api.ApiFailure) {
                int statusCode = ((api.ApiFailure) exception).status.statusCode;
                // These four status codes retry by asking the app set ID source for a new task,
                // which is returned in place of the failed one.
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    task = ((appset.AppSetIdSource) holder.appSetIdSource).fetchAppSetId();
                } else if (statusCode == 43000) {
                    Exception internalError = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                    tasks.TaskResult failed = new tasks.TaskResult();
                    failed.setException(internalError);
                    return failed;
                } else if (statusCode == 15) {
                    Exception timeout = new Exception("The operation to get app set ID timed out. Please try again later.");
                    tasks.TaskResult timedOut = new tasks.TaskResult();
                    timedOut.setException(timeout);
                    return timedOut;
                }
            }
        }
        return task;
    }

    /**
     * Sends with a null reply callback, unlike sendWithReply.
     */
    @Override
    public void sendMessage(String channel, ByteBuffer byteBuffer) {
        ((messaging.DartMessenger)this.payload).send(channel, byteBuffer, null);
    }

    @Override
    public void e(lb listener) {
        ((wx)this.payload).b(listener);
    }

    /**
     * Completes the pending result with null.
     */
    @Override
    public void onDetached() {
        ((app.reply.ActionResult)this.payload).success(null);
    }

    /**
     * Fixed scale of 1.0 regardless of kind.
     */
    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public void setMessageHandler(String channel, channels.MessageHandler handler) {
        ((messaging.DartMessenger)this.payload).setMessageHandler(channel, handler);
    }

    @Override
    public void onRegistered(options.OptionsBuilder builder) {
    }
    @Override
    public void sendWithReply(String channel, ByteBuffer byteBuffer, channels.ReplyCallback callback) {
        ((messaging.DartMessenger)this.payload).send(channel, byteBuffer, callback);
    }
    @Override
    public void onReady() {
    }
    /**
     * Kind 1 hands the result to its callback and routes any throwable from complete to fail, so
     * the callback ends one way or the other; kind 24 ignores success; every other kind treats
     * payload as a PendingRunnable and runs it, so such kinds must carry one.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 1:
                app.futures.ResultCallback callback = (app.futures.ResultCallback) this.payload;
                try {
                    callback.complete(result);
                    return;
                } catch (Throwable error) {
                    callback.fail(error);
                    return;
                }
            case 24:
                return;
            default:
                ((executors.PendingRunnable) this.payload).run();
                return;
        }
    }
    /**
     * Looks the cursor name up in a lazily built static table of system pointer-icon type numbers
     * and sets that icon on the plugin's view. The table is created on the first call and shared
     * by all later calls; several names map to one number, e.g. resizeLeft, resizeRight and
     * resizeColumn all use 1014. Unknown names fall back to 1000, the value for basic.
     */
    public void setCursor(String name) {
        pointer.PointerIconTarget view = (pointer.PointerIconTarget)((cursor.MouseCursorPlugin)this.payload).view;
        if (cursor.MouseCursorPlugin.cursorMap == null) {
            pointer.CursorMap cursors = new pointer.CursorMap(0);
            cursors.put("alias", 1010);
            cursors.put("allScroll", 1013);
            cursors.put("basic", 1000);
            cursors.put("cell", 1006);
            cursors.put("click", 1002);
            cursors.put("contextMenu", 1001);
            cursors.put("copy", 1011);
            cursors.put("forbidden", 1012);
            cursors.put("grab", 1020);
            cursors.put("grabbing", 1021);
            cursors.put("help", 1003);
            cursors.put("move", 1013);
            cursors.put("none", 0);
            cursors.put("noDrop", 1012);
            cursors.put("precise", 1007);
            cursors.put("text", 1008);
            cursors.put("resizeColumn", 1014);
            cursors.put("resizeDown", 1015);
            cursors.put("resizeDownLeft", 1016);
            cursors.put("resizeDownRight", 1017);
            cursors.put("resizeLeft", 1014);
            cursors.put("resizeLeftRight", 1014);
            cursors.put("resizeRight", 1014);
            cursors.put("resizeRow", 1015);
            cursors.put("resizeUp", 1015);
            cursors.put("resizeUpDown", 1015);
            cursors.put("resizeUpLeft", 1017);
            cursors.put("resizeUpRight", 1016);
            cursors.put("resizeUpLeftDownRight", 1017);
            cursors.put("resizeUpRightDownLeft", 1016);
            cursors.put("verticalText", 1009);
            cursors.put("wait", 1004);
            cursors.put("zoomIn", 1018);
            cursors.put("zoomOut", 1019);
            cursor.MouseCursorPlugin.cursorMap = cursors;
        }
        // The view is cast to RenderView only to obtain the Context that getSystemIcon needs.
        view.setPointerIcon(PointerIcon.getSystemIcon(((render.RenderView) view).getContext(), ((Integer)cursor.MouseCursorPlugin.cursorMap.getOrDefault(name, 1000)).intValue()));
    }

    /**
     * Matches subclasses too via isAssignableFrom, while findInstance needs the exact class; a
     * subclass instance makes this true yet findInstance returns null for it.
     */
    public boolean hasInstanceOf(Class cls) {
        Iterator it = ((ArrayList)this.payload).iterator();
        while (it.hasNext()) {
            if (cls.isAssignableFrom(((PreviewSurface)it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }
    public PreviewSurface findInstance(Class cls) {
        Iterator it = ((ArrayList)this.payload).iterator();
        while (it.hasNext()) {
            PreviewSurface candidate = (PreviewSurface)it.next();
            if (candidate.getClass() == cls) {
                return candidate;
            }
        }
        return null;
    }
    /**
     * Kinds wrapping an Image.Plane expose its buffer and strides directly.
     */
    public ByteBuffer getPlaneBuffer() {
        return ((Image.Plane) this.payload).getBuffer();
    }
    /**
     * Logs the webview success; when flag ul.eb is on, records an sgs event with the current
     * attempt count and marks the generator initialized, which stops further retries in w.
     */
    @Override
    public void u_3(Object obj) {
        EntryKey entryKey = (EntryKey) obj;
        app.ads.AdsLogger.info("Initialized webview successfully for SDKCore.");
        if (((Boolean) FlagValues.instance.flags.get(ul.eb)).booleanValue()) {
            Pair[] pairArr = new Pair[5];
            SignalGenerator generator = (SignalGenerator) this.payload;
            pairArr[0] = new Pair("se", "query_g");
            pairArr[1] = new Pair("ad_format", "BANNER");
            pairArr[2] = new Pair("rtype", Integer.toString(6));
            pairArr[3] = new Pair("scar", "true");
            pairArr[4] = new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()));
            crypto.CipherUtil.logEvent(generator.context, "sgs", pairArr);
            generator.initialized.set(true);
        }
    }
    public int getPixelStride2() {
        return ((Image.Plane) this.payload).getPixelStride();
    }
    /**
     * Reports and logs the failure as an sgf event carrying the error message, then retries while
     * ul.eb is on, the generator is not yet initialized and the attempt count is below the ul.fb
     * limit.
     */
    @Override
    public void w(Throwable error) {
        AppGlobals.INSTANCE.reporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator generator = (SignalGenerator)this.payload;
        Pair[] pairArr = {new Pair("sgf_reason", error.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()))};
        crypto.CipherUtil.logEvent(generator.context, "sgf", pairArr);
        app.ads.AdsLogger.warn("Failed to initialize webview for loading SDKCore. ", error);
        // getAndIncrement compares the old count and then adds one, so a limit of 3 allows retries
        // at counts 0, 1 and 2; short-circuiting means the count grows only when the first two
        // checks pass.
        if (((Boolean)FlagValues.instance.flags.get(ul.eb)).booleanValue() && !generator.initialized.get() && generator.initAttempts.getAndIncrement() < ((Integer)FlagValues.instance.flags.get(ul.fb)).intValue()) {
            generator.retryInitialization();
        }
    }
    public int getRowStride2() {
        return ((Image.Plane) this.payload).getRowStride();
    }
    @Override
    public void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
    }
    /**
     * The flag is ignored and payload stays null.
     */
    public Dispatcher(int kind, boolean flag) {
        this.kind = kind;
    }
    /**
     * Kind 29: opens the navigation channel with a JSON codec, answers it with a DialogCallback,
     * and keeps the channel as payload.
     */
    public Dispatcher(engine.EngineMessenger messenger) {
        this.kind = 29;
        DialogCallback dialogCallback = new DialogCallback(4);
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(messenger, "flutter/navigation", channels.JsonCodecs.instance, 15);
        this.payload = basicMessageChannel;
        basicMessageChannel.setHandler(dialogCallback);
    }

    /**
     * Kind 26: copies the list so the surface methods see a snapshot unaffected by later changes
     * to the caller's list.
     */
    public Dispatcher(List list) {
        this.kind = 26;
        this.payload = new ArrayList(list);
    }

    public Dispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 28: registers a keyboard-state handler, given this instance, on the keyboard channel;
     * the channel is not stored and payload stays null.
     */
    public Dispatcher(channels.BinaryMessenger messenger) {
        this.kind = 28;
        keyboard.KeyboardStateHandler handler = new keyboard.KeyboardStateHandler(this);
        new BasicMessageChannel(messenger, "flutter/keyboard", channels.StandardCodecs.instance, 15).setHandler(handler);
    }

    /**
     * Kind 15: builds the MapDispatcher that searchPoi uses, but only after the privacy check
     * returns code 1; otherwise the status message and a mapped error code are thrown as a
     * SearchException. Any other exception is printed and swallowed, leaving payload null so
     * searchPoi returns null.
     */
    public Dispatcher(Context context, PoiQuery query) throws SearchException {
        this.kind = 15;
        this.payload = null;
        try {
            MapDispatcher mapDispatcher = new MapDispatcher(5);
            PrivacyStatus status = PrivacyConfig.checkPrivacy(context, SdkDescriptor.create(false));
            int code = status.code;
            if (code != 1) {
                String message = status.message;
                int errorCode = diagnostics.ErrorCodes.fromStatus(code);
                throw new SearchException(1, errorCode, message, message);
            }
            // The application context is kept instead of the caller's, so the dispatcher does not
            // hold on to a shorter-lived context.
            mapDispatcher.context = context.getApplicationContext();
            mapDispatcher.query = query;
            SearchRuntime.init();
            this.payload = mapDispatcher;
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof SearchException) {
                throw (SearchException) e;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is never checked at run time and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}

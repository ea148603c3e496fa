/*
 * Combines a lazily created singleton with a blocking identifier query and a two-attempt network
 * fetch. The singleton starts a background HandlerThread and reads a system property. The query
 * posts a message to that thread's handler and waits on a shared lock for up to two seconds. The
 * fetch validates a request, optionally sends it once with a fallback mode and a capped timeout,
 * and then resends it with whatever time is left. The same class also implements several callback
 * interfaces, and the kind field fixed by each constructor selects some of their behavior, such as
 * returning a KeyFactory or a MessageDigest. Static fields hold the shared state: the handler, the
 * context holder, the support flag and the identifierId/pendingId pair read after the query's wait
 * ends.
 */
package identifier.client;

import globals.AppGlobals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.ai0;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.ads.q00;
import com.google.android.gms.internal.ads.y00;

import core.HttpExecutor;
import core.ResultStub;

import util.FetchResult;

import callback.ClientCallback;

import java.lang.reflect.Method;
import java.net.URL;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdsLogger;
import app.privacy.ClientException;
import app.privacy.ClientHandler;
import app.privacy.HostStats;
import app.privacy.NetConfig;
import app.privacy.NetRequest;

import appset.AppSetOptions;
import appset.AppSetService;
import appset.ClientTask;

import clients.ServiceClient;

import options.ProviderOptions;

import parcel.ParcelUtil;

import profile.ProfileProvider;

import service.ServiceCallback;

import tasks.CompletionSource;

/**
 * Each instance's behavior in getCryptoInstance depends only on kind; the other interface methods
 * ignore it.
 */
public class IdentifierClient implements transform.Transformer, ServiceCallback, query.ProfileQuery, ClientCallback, ProfileProvider, config.ConfigProvider {
    /**
     * 工作线程使用的 Context 持有者
     */
    public static volatile ContextHolder holder;

    /**
     * Started once by getInstance under the name SqlWorkThread; its looper backs workHandler.
     */
    public static HandlerThread workThread;
    public static Context appContext;
    /**
     * Receives the what=11 query messages; getInstance must have run first, otherwise
     * queryIdentifier dereferences null here.
     */
    public static ClientHandler workHandler;
    public static volatile IdentifierClient instance;
    /**
     * Set by checkSupport: true only when the property value is exactly "1"; a missing property
     * yields "unknown" and a reflection failure yields "0", and both give false.
     */
    public static boolean supported = false;
    /**
     * Changed only by a type 0 query whose wait ends before the 2000 ms timeout; it then takes
     * pendingId, which may be null.
     */
    public static String identifierId;
    /**
     * Read by queryIdentifier after its wait; types 0, 2 and 4 reset it to null, type 1 does so
     * only when it is set, and other types leave it.
     */
    public static String pendingId;
    /**
     * queryIdentifier posts and waits while holding this monitor; wait releases it, so a notify on
     * this same object can end the wait early.
     */
    public static final Object lock = new Object();
    public static IdentifierObserver observer;
    public static IdentifierClient fallbackInstance;
    /**
     * Set by the constructor: 15 for AppSetOptions, 25 for ProviderOptions, otherwise the given
     * int; 18 makes getCryptoInstance return a KeyFactory.
     */
    public final int kind;

    /**
     * 获取IdentifierClient实例，首次调用时启动工作线程并检查系统支持情况。
     */
    public static synchronized IdentifierClient getInstance(Context context) {
        // First call only: the shared instance is built with kind 0, and later calls return it
        // even if they pass another context.
        if (instance == null) {
            synchronized (IdentifierClient.class) {
                appContext = context.getApplicationContext();
                IdentifierClient newInstance = new IdentifierClient(0, false);
                instance = newInstance;
            }
        }

        // Guarded by holder, which is assigned only after the thread, looper and handler exist, so
        // the worker is started once.
        if (holder == null) {
            synchronized (IdentifierClient.class) {
                appContext = context.getApplicationContext();

                HandlerThread thread = new HandlerThread("SqlWorkThread");
                workThread = thread;
                thread.start();

                // getLooper blocks until the started thread has prepared its looper, which is why
                // start must come first.
                Looper looper = workThread.getLooper();
                workHandler = new ClientHandler(looper, 1, false);

                Context ctx = appContext;
                ContextHolder h = new ContextHolder();
                h.context = ctx;
                holder = h;

                checkSupport();
            }
        }

        return instance;
    }

    /**
     * The cast to T is unchecked, so any Throwable, checked or not, is thrown unchanged; the
     * return type only lets callers write "throw rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * 先按降级策略发送一次请求，失败或没有数据时再以剩余超时重新发送。
     */
    public static FetchResult executeRequest(NetRequest netRequest) throws ClientException {
        // The https flag chooses protocol 2, otherwise 1, before either send.
        boolean https = netRequest.https;
        checkRequest(netRequest);
        int firstFailed = 1;
        netRequest.setProtocol(https ? 2 : 1);
        // When false, the first attempt is skipped and only the second send runs, with mode 4 (or
        // 7 for type 4) and the full base timeout.
        boolean shouldFallback = shouldFallback(netRequest);
        int retryMode = 4;
        FetchResult fetchResult = null;
        long startTime = 0L;
        if (shouldFallback) {
            checkRequest(netRequest);
            int canRetry;
            try {
                if (shouldFallback(netRequest)) {
                    String url = netRequest.getFallbackUrl();
                    // canRetry is 0 when the fallback URL equals the main URL, the type is 5, or
                    // fallback is disabled globally; any exception while deciding counts as
                    // retryable.
                    if (netRequest.getUrl().equals(url) || netRequest.requestType == 5 || !NetConfig.fallbackEnabled) {
                        canRetry = 0;
                    } else {
                        canRetry = 1;
                    }
                } else {
                    canRetry = 1;
                }
            } catch (Throwable th) {
                canRetry = 1;
            }
            try {
                startTime = SystemClock.elapsedRealtime();
                int type = netRequest.requestType;
                // Type 4 always starts in mode 5; type 5 or a non-retryable request uses mode 2,
                // and everything else mode 1.
                int firstMode = 5;
                if (type != 4) {
                    firstMode = type == 5 || canRetry == 0 ? 2 : 1;
                }
                int timeout;
                try {
                    checkRequest(netRequest);
                    timeout = netRequest.baseTimeout;
                    int maxTimeout = NetConfig.maxTimeout;
                    int requestType = netRequest.requestType;
                    // Only retryable requests of types other than 4 and 5 are capped: a base of
                    // 10000 with a maximum of 3000 sends with 3000, leaving time for the second
                    // attempt.
                    if (requestType != 4 && requestType != 5 && timeout >= maxTimeout && canRetry != 0) {
                        timeout = maxTimeout;
                    }
                } catch (Throwable th) {
                    timeout = 5000;
                }
                fetchResult = sendRequest(netRequest, firstMode, timeout);
                // Reached only when sendRequest returns, so firstFailed stays 1 exactly when the
                // first attempt threw.
                firstFailed = 0;
            } catch (ClientException e) {
                // Error 21 on a type 2 request always propagates; other errors are swallowed when
                // a retry is allowed.
                if (e.code == 21 && netRequest.requestType == 2) {
                    throw e;
                }
                if (canRetry == 0) {
                    throw e;
                }
            }
        } else {
            firstFailed = 0;
        }

        // A first result with non-empty data is final; a null or empty result falls through to the
        // second send.
        if (fetchResult != null) {
            byte[] data = fetchResult.data;
            if (data != null && data.length > 0) {
                return fetchResult;
            }
        }
        // Type 4 resends with mode 6 after a failure and mode 7 otherwise; other types use mode 3
        // after a failure, else 4.
        if (netRequest.requestType == 4) {
            retryMode = firstFailed != 0 ? 6 : 7;
        } else if (firstFailed != 0) {
            retryMode = 3;
        }

        int timeout;
        try {
            checkRequest(netRequest);
            long elapsed = 0L;
            // startTime stays 0 when no first attempt ran, so elapsed is 0 and the whole base
            // timeout is used.
            if (startTime != 0L) {
                elapsed = SystemClock.elapsedRealtime() - startTime;
            }
            timeout = netRequest.baseTimeout;
            int type = netRequest.requestType;
            // The remainder is floored at 1000 ms: a base of 5000 after 3800 ms leaves 1200; after
            // 4500 ms the 500 left is too small, so min(1000, 5000) gives 1000.
            if (type != 4 && type != 5) {
                long total = timeout;
                if (elapsed < total) {
                    long remaining = total - elapsed;
                    if (remaining >= 1000L) {
                        timeout = (int) remaining;
                    } else {
                        timeout = Math.min(1000, timeout);
                    }
                } else {
                    timeout = Math.min(1000, timeout);
                }
            }
        } catch (Throwable th) {
            timeout = 5000;
        }
        // Any exception from this second send reaches the caller.
        fetchResult = sendRequest(netRequest, retryMode, timeout);
        return fetchResult;
    }

    /**
     * Writes mode and timeout onto the request itself before executing; ClientException passes
     * through, and any other Throwable becomes a generic ClientException.
     */
    public static FetchResult sendRequest(NetRequest netRequest, int mode, int timeout) throws ClientException {
        FetchResult fetchResult;
        try {
            checkRequest(netRequest);
            netRequest.sendMode = mode;
            netRequest.timeout = timeout;
            fetchResult = new HttpExecutor().execute(netRequest);
        } catch (ClientException e) {
            throw e;
        } catch (Throwable th) {
            th.printStackTrace();
            throw new ClientException("未知的错误");
        }
        return fetchResult;
    }

    /**
     * Blocks the caller up to 2000 ms; calling it on the worker thread would stall that looper, so
     * the message could not be handled until the wait timed out.
     */
    public static void queryIdentifier(int type) {
        Object lock2 = lock;
        synchronized (lock2) {
            Message message = IdentifierClient.workHandler.obtainMessage();
            message.what = 11;
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);

            // Types 1 and 2 also carry an appid key, set to null here.
            if (type == 1 || type == 2) {
                bundle.putString("appid", null);
            }
            message.setData(bundle);
            IdentifierClient.workHandler.sendMessage(message);
            long currentTimeMillis = SystemClock.uptimeMillis();
            try {
                lock2.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted wait has no reply: the flag is kept and identifierId stays.
                Thread.currentThread().interrupt();
                return;
            }

            // Elapsed time separates a timeout from a wakeup: a wait that used the full 2000 ms
            // only logs, leaving both ids untouched.
            if (SystemClock.uptimeMillis() - currentTimeMillis >= 2000) {
                Log.d("VMS_IDLG_SDK_Client", "query timeout");
                return;
            }
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        // Type 4 clears pendingId without reading it; types other than 0, 1, 2 and
                        // 4 return without touching either id.
                        if (type == 4) {
                            pendingId = null;
                            return;
                        }
                        return;
                    } else if (pendingId != null) {
                        pendingId = null;
                        return;
                    } else {
                        Log.e("VMS_IDLG_SDK_Client", "get aaid failed");
                        pendingId = null;
                        return;
                    }
                } else if (pendingId != null) {
                    pendingId = null;
                    return;
                } else {
                    Log.e("VMS_IDLG_SDK_Client", "get vaid failed");
                    return;
                }
            } else {
                // Only type 0 publishes a result: identifierId takes pendingId even when it is
                // null.
                identifierId = pendingId;
                pendingId = null;
                return;
            }
        }
    }

    /**
     * Returns false when there is no fallback URL, stats are off, the host is already mapped, or
     * its count has reached the threshold. It returns true for an empty host, missing context or
     * stats, a lower count, or any exception after checkRequest.
     */
    public static boolean shouldFallback(NetRequest netRequest) throws ClientException {
        checkRequest(netRequest);
        try {
            String address = netRequest.getFallbackUrl();
            if (!TextUtils.isEmpty(address)) {
                // A malformed fallback URL makes the URL constructor throw, and the catch below
                // turns that into true.
                String host = new URL(address).getHost();
                if (!TextUtils.isEmpty(netRequest.getHostOverride())) {
                    host = netRequest.getHostOverride();
                }
                if (TextUtils.isEmpty(host)) {
                    return true;
                }
                if (NetConfig.statsEnabled && NetConfig.hostMap.get(host) == null) {
                    Context context = NetConfig.context;
                    if (context == null) {
                        return true;
                    }
                    HostStats stats = NetConfig.getStats(context, NetConfig.buildKey(host, "a14"));
                    if (stats == null) {
                        return true;
                    }
                    AtomicInteger atomicInteger = stats.count;
                    // A null counter counts as 0; with a threshold of 3, a count of 2 returns true
                    // and a count of 3 falls through to false.
                    if ((atomicInteger == null ? 0 : atomicInteger.get()) < NetConfig.failThreshold) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable th) {
        }
        return true;
    }

    /**
     * Reads the hidden SystemProperties.get(key, default) through reflection; it is static, so
     * passing the class as the receiver is accepted.
     */
    public static void checkSupport() {
        String propValue;
        String s = "unknown";
        try {
            try {
                Class cls = Class.forName("android.os.SystemProperties");
                Method method = cls.getMethod("get", String.class, String.class);
                propValue = (String) method.invoke(cls, "persist.sys.identifierid.supported", s);
            } catch (Exception e) {
                e.printStackTrace();
                propValue = "0";
            }
        } catch (Throwable th) {
            propValue = "0";
        }

        supported = "1".equals(propValue);
    }

    /**
     * Every network path calls this first: a null request, or a null or empty URL, raises
     * ClientException.
     */
    public static void checkRequest(NetRequest netRequest) throws ClientException {
        if (netRequest == null) {
            throw new ClientException("requeust is null");
        }
        if (netRequest.getUrl() == null || "".equals(netRequest.getUrl())) {
            throw new ClientException("request url is empty");
        }
    }

    @Override
    public void accept(Object res, Object payload) {
        try {
            ServiceClient clientTask = (ClientTask) res;
            CompletionSource taskCompletionSource = (CompletionSource) payload;
            AppSetService appSetService = (AppSetService) clientTask.getService();
            ResultStub resultStub = new ResultStub(taskCompletionSource);

            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            parcel.writeInt(1);
            int start = ParcelUtil.beginHeader(parcel, 20293);
            ParcelUtil.finishHeader(parcel, start);
            parcel.writeStrongBinder(resultStub);

            Parcel obtain2 = Parcel.obtain();
            try {
                appSetService.remote.transact(1, parcel, obtain2, 0);
                obtain2.readException();
            } finally {
                parcel.recycle();
                obtain2.recycle();
            }
        } catch (Throwable th) {
            // Rethrows checked exceptions such as RemoteException without wrapping them.
            throw rethrow(th);
        }
    }

    @Override
    public Object apply(Object obj) {
        return obj;
    }

    public IdentifierClient(AppSetOptions appSetOptions) {
        this.kind = 15;
    }

    public IdentifierClient(ProviderOptions providerOptions) {
        this.kind = 25;
        new CopyOnWriteArrayList();
    }

    /**
     * Kind 20 also initializes NetConfig; any other value is only stored.
     */
    public IdentifierClient(int i) {
        this.kind = i;
        switch (i) {
            case 20:
                NetConfig.initialize();
                return;
            default:
                return;
        }
    }

    public IdentifierClient(int i, boolean arg) {
        this.kind = i;
    }

    @Override
    public Boolean test(Object obj) {
        return obj instanceof String || obj == null;
    }

    @Override
    public Object getCryptoInstance(String paramString, Provider paramProvider) {
        try {
            switch (this.kind) {
                case 18:
                    if (paramProvider == null)
                        return KeyFactory.getInstance(paramString);
                    return KeyFactory.getInstance(paramString, paramProvider);
            }
            if (paramProvider == null)
                return MessageDigest.getInstance(paramString);
            return MessageDigest.getInstance(paramString, paramProvider);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public boolean hasCamcorderProfile(int paramInt1, int paramInt2) {
        // Pass-through to the CamcorderProfile check for a camera id and quality.
        return CamcorderProfile.hasProfile(paramInt1, paramInt2);
    }

    @Override
    public CamcorderProfile getCamcorderProfile(int paramInt1, int paramInt2) {
        return CamcorderProfile.get(paramInt1, paramInt2);
    }

    public void onInit(Context paramContext) {
    }

    /**
     * Returns null for uid 0 and 1000 without touching the WebView cookie store; a failure is
     * logged and reported, then also yields null.
     */
    public CookieManager getCookieManager() {
        AppGlobals appGlobals = AppGlobals.INSTANCE;
        int myUid = Process.myUid();
        // root 与 system 进程不获取 CookieManager
        if (myUid != 0 && myUid != 1000) {
            try {
                return CookieManager.getInstance();
            } catch (Throwable localThrowable) {
                AdsLogger.logError("Failed to obtain CookieManager.", localThrowable);
                appGlobals.reporter.report("ApiLevelUtil.getCookieManager", localThrowable);
                return null;
            }
        }
        return null;
    }

    public y00 createAdLoader(q00 paramq00, mj parammj, boolean paramBoolean, ai0 paramai0) {
        // Passes the four arguments to the y00 constructor in the same order.
        return new y00(paramq00, parammj, paramBoolean, paramai0);
    }

    public int getNetworkType2(Context paramContext) {
        // Looks up TelephonyManager by the "phone" service name and returns its current network
        // type.
        TelephonyManager localTelephonyManager = (TelephonyManager) paramContext.getSystemService("phone");
        return localTelephonyManager.getNetworkType();
    }

    public int getNetworkClass(Context paramContext, TelephonyManager paramTelephonyManager) {
        // Ignores both arguments and returns 3.
        return 3;
    }

    public boolean isNotificationEnabled(Context paramContext) {
        // Ignores the context and returns false.
        return false;
    }

    /**
     * Identifies the app to the notification settings screen by its package name and uid extras.
     */
    public Intent getNotificationSettingsIntent(Activity paramActivity) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        localIntent.putExtra("app_package", paramActivity.getPackageName());
        localIntent.putExtra("app_uid", paramActivity.getApplicationInfo().uid);
        return localIntent;
    }

    public void onActivityReady(Activity paramActivity) {
    }

    public int getRingerMode(AudioManager paramAudioManager) {
        // Ignores the AudioManager and returns 0.
        return 0;
    }

}

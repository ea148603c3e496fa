/*
 * Static helpers of unrelated kinds share this class: pulling a trade token out of a
 * semicolon-separated result string and saving it, storing consent and stat values, lazily
 * creating process-wide executor singletons, reading camera characteristics, wiring View scroll
 * message channels to a host, and running a callable under a relaxed StrictMode thread policy. The
 * singleton getters all follow one pattern: read the static instance field first, and lock on the
 * owning class only when it is still null. saveTradeToken builds on extractTradeToken.
 * createDataSource reuses the worker pool getter.
 */
package app.text;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;

import com.google.android.gms.internal.ads.qu;

import app.ads.AdsLogger;
import app.bridge.DataSource;
import app.bridge.FutureUtils;
import app.bridge.ObjectAdapter;
import app.bridge.TokenWriter;
import app.task.FrameCallback;
import app.camerabase.CameraAccessError;
import app.camerabase.CameraException;
import app.camerabase.CameraX;
import app.cameracompat.CameraManagerCompat;
import app.cameracompat.Characteristics;
import app.cameracompat.CharacteristicsException;
import app.channel.CallbackAdapter;
import app.channel.DefaultCodec;
import app.channel.InstanceHost;
import app.channel.ScrollCallback;
import app.concurrent.FutureAdapter;
import app.config.Settings;
import app.executor.MainExecutorHolder;
import app.executor.ScheduledExecutor;
import app.executor.SerialExecutor;
import app.executor.TaskExecutor;
import app.executor.WorkerPool;
import app.future.FutureChain;
import app.logging.Logger;
import app.messaging.ChannelCodec;
import app.messaging.Messenger;
import app.privacy.MessageChannelBinding;
import app.provider.CameraCache;
import app.provider.ContextProvider;
import app.registry.InstanceHolder;
import request.RequestContext;
import app.sink.PrefsWriter;
import app.sinkimpl.PrefsWriterImpl;
import quirks.QuirkRegistry;
import util.DebugLog;

import java.nio.BufferUnderflowException;
import java.util.concurrent.Callable;

public abstract class AppHelpers {
    /**
     * Splits on ';' and looks for segments wrapped as result={...}. It splits the inner text on
     * '&' and takes the first trade_token parameter in that segment, dropping surrounding double
     * quotes when present. Example: a;result={x=1&trade_token="ab"};b yields ab. Returns null for
     * empty input or when no parameter matches. The outer loop keeps going after a match, so when
     * several result segments carry a token, the last one wins.
     */
    public static String extractTradeToken(String str) {
        String token = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] parts = str.split(";");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("result={") && parts[i].endsWith("}")) {
                String[] params = parts[i].substring("result={".length(), parts[i].length() - 1).split("&");
                int index = 0;
                while (true) {
                    if (index < params.length) {
                        // The quoted form is checked first so that trade_token="ab" loses both
                        // quotes. A value like trade_token="ab with no closing quote falls to the
                        // next branch and keeps its leading quote.
                        if (params[index].startsWith("trade_token=\"") && params[index].endsWith("\"")) {
                            token = params[index].substring("trade_token=\"".length(), params[index].length() - 1);
                            // This break leaves only the inner while loop; the for loop still
                            // scans the remaining segments.
                            break;
                        } else if (params[index].startsWith("trade_token=")) {
                            token = params[index].substring("trade_token=".length());
                            break;
                        } else {
                            index++;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return token;
    }

    /**
     * Does nothing when context, consentSource or key is null. The key is resolved through
     * consentSource first. The resolved value is stored only when it is non-empty, but a
     * TokenWriter thread is started either way, even for a null or empty resolved value.
     */
    public static synchronized void saveConsentAndNotify(Context context,
            com.google.android.gms.internal.consent_sdk.d consentSource, String key, String value) {
        if (context != null) {
            if (consentSource != null && key != null) {
                String resolved = consentSource.f(key);
                // This locks the same class monitor that the static synchronized method already
                // holds, so it re-enters without blocking.
                synchronized (AppHelpers.class) {
                    if (!TextUtils.isEmpty(resolved)) {
                        StatStore.saveConsent(context, resolved, value);
                    }
                    // The write runs on a new thread that is never joined, so the method returns
                    // before the write finishes.
                    new Thread(new TokenWriter(resolved, 20, context)).start();
                }
            }
        }
    }

    /**
     * Nothing is written when no token is found. Any Throwable from parsing or writing is reported
     * under the biz category and logged instead of thrown, so callers never see a failure.
     */
    public static void saveTradeToken(RequestContext requestContext, Context context, String str) {
        try {
            String tradeToken = extractTradeToken(str);
            // Only whether a token exists is logged, never its value.
            Logger.info("mspl", "trade token present: " + !TextUtils.isEmpty(tradeToken));
            if (TextUtils.isEmpty(tradeToken)) {
                return;
            }
            Logger.writeValue(context, requestContext, "pref_trade_token", tradeToken);
        } catch (Throwable throwable) {
            EventReporter.report(requestContext, "biz", "SaveTradeTokenError", throwable);
            Logger.log(throwable);
        }
    }

    /**
     * Chooses PrefsWriterImpl variant 3 or 4 from Settings.useAlternate and writes str. A write
     * counts as successful only when write returns non-null, and only then is the stat recorded
     * locally. Exceptions are logged and turned into false.
     */
    public static boolean submitStat(Context context, String str) {
        PrefsWriter prefsWriter;
        Logger.info("mspl", "stat sub " + str);
        Settings settings = Settings.getInstance();
        if (settings.useAlternate) {
            prefsWriter = new PrefsWriterImpl(3);
        } else {
            prefsWriter = new PrefsWriterImpl(4);
        }
        try {
            if (prefsWriter.write(null, context, str) != null) {
                StatStore.recordStat(context, str);
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            Logger.log(throwable);
            return false;
        }
    }

    /**
     * Double-checked lazy creation. The unlocked read serves the common case, and the second null
     * check under the class lock stops two racing threads from each creating a pool. Bootstrap's
     * static initializer also calls this, so the pool may already exist before other callers reach
     * it.
     */
    public static WorkerPool getWorkerPool() {
        if (WorkerPool.instance != null) {
            return WorkerPool.instance;
        }
        synchronized (WorkerPool.class) {
            if (WorkerPool.instance == null) {
                WorkerPool.instance = new WorkerPool(0);
            }
        }
        return WorkerPool.instance;
    }

    /**
     * The CameraX future is shared. Under the cache lock, a cached future is reused; otherwise a
     * CameraX for this context is wrapped and stored. Each call still builds its own
     * ContextProvider and CallbackAdapter for its own context, and transforms the shared future on
     * the worker pool. Later callers therefore reuse the first caller's CameraX but get their own
     * adapter.
     */
    public static DataSource createDataSource(Context context) {
        CameraCache cameraCache = CameraCache.INSTANCE;
        FutureChain futureChain;
        synchronized (cameraCache.lock) {
            futureChain = cameraCache.cachedFuture;
            if (futureChain == null) {
                CameraX cameraX = new CameraX(context);
                futureChain = FutureAdapter.getFuture(new FrameCallback(cameraCache, 2, cameraX));
                cameraCache.cachedFuture = futureChain;
            }
        }
        ContextProvider contextProvider = new ContextProvider(0, context);
        CallbackAdapter callbackAdapter = new CallbackAdapter(5, contextProvider);
        WorkerPool workerPool = getWorkerPool();
        return FutureUtils.transform(futureChain, new ObjectAdapter(0, callbackAdapter), workerPool);
    }

    /**
     * Same double-checked creation as getWorkerPool, here for the serial executor.
     */
    public static SerialExecutor getSerialExecutor() {
        if (SerialExecutor.instance != null) {
            return SerialExecutor.instance;
        }
        synchronized (SerialExecutor.class) {
            if (SerialExecutor.instance == null) {
                SerialExecutor.instance = new SerialExecutor(0);
            }
        }
        return SerialExecutor.instance;
    }

    /**
     * Same double-checked creation, here for the scheduled executor, which takes no constructor
     * argument.
     */
    public static ScheduledExecutor getScheduledExecutor() {
        if (ScheduledExecutor.instance != null) {
            return ScheduledExecutor.instance;
        }
        synchronized (ScheduledExecutor.class) {
            if (ScheduledExecutor.instance == null) {
                ScheduledExecutor.instance = new ScheduledExecutor();
            }
        }
        return ScheduledExecutor.instance;
    }

    /**
     * When Build.FINGERPRINT equals robolectric, returns true without querying the camera manager.
     * Otherwise it scans the capability array, and a null array or one without capability 0 gives
     * false. A failure to read the characteristics is rethrown as a CameraException that wraps a
     * CameraAccessError.
     */
    public static boolean isBackwardCompatible(String cameraId, CameraManagerCompat cameraManager) throws CameraException {
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        int[] capabilities;
        try {
            capabilities = (int[]) cameraManager.getCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        } catch (CharacteristicsException e) {
            throw new CameraException(new CameraAccessError(e));
        }
        if (capabilities != null) {
            for (int capability : capabilities) {
                // 0 is the backward-compatible capability
                if (capability == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Treats flash as unavailable in two cases: reading FLASH_INFO_AVAILABLE throws
     * BufferUnderflowException, or the key is absent. On the exception path it logs a warning if
     * FlashAvailabilityBufferUnderflowQuirk is registered, and otherwise an error with the stack
     * trace. callbackAdapter.target must be a Characteristics; a failed cast throws
     * ClassCastException, which is not caught here.
     */
    public static boolean isFlashAvailable(CallbackAdapter callbackAdapter) {
        Boolean bool;
        try {
            CameraCharacteristics.Key<Boolean> key = CameraCharacteristics.FLASH_INFO_AVAILABLE;
            bool = (Boolean) ((Characteristics) callbackAdapter.target).get(key);
        } catch (BufferUnderflowException e) {
            if (QuirkRegistry.registry.get(FlashAvailabilityBufferUnderflowQuirk.class) != null) {
                DebugLog.warn("FlashAvailability", String.format("Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].", Build.MANUFACTURER, Build.MODEL, Integer.valueOf(Build.VERSION.SDK_INT)));
            } else {
                DebugLog.error("FlashAvailability", String.format("Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.", Build.MANUFACTURER, Build.MODEL, Integer.valueOf(Build.VERSION.SDK_INT)), e);
            }
            bool = Boolean.FALSE;
        }
        // bool is null here only when the key was absent, because the exception path has already
        // set FALSE.
        if (bool == null) {
            DebugLog.debug("FlashAvailability", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.");
        }
        return bool != null ? bool.booleanValue() : false;
    }

    /**
     * Same double-checked creation. The Handler is bound to the main Looper whichever thread makes
     * the first call.
     */
    public static TaskExecutor getMainHandlerExecutor() {
        if (MainExecutorHolder.instance != null) {
            return MainExecutorHolder.instance;
        }
        synchronized (MainExecutorHolder.class) {
            if (MainExecutorHolder.instance == null) {
                MainExecutorHolder.instance = new TaskExecutor(new Handler(Looper.getMainLooper()));
            }
        }
        return MainExecutorHolder.instance;
    }

    /**
     * Creates seven message channels on the messenger, one for each View scroll or inset
     * operation, all sharing one codec. That codec is the host holder's when both exist, and a
     * DefaultCodec otherwise. With a host, each channel gets a ScrollCallback whose index, 0 to 6
     * in channel order, selects the operation. With a null host, every handler is set to null
     * instead.
     */
    public static void setUpScrollChannels(Messenger messenger, InstanceHost instanceHost) {
        InstanceHolder instanceHolder;
        ChannelCodec codec;
        if (instanceHost != null && (instanceHolder = instanceHost.holder) != null) {
            codec = instanceHolder.getCodec();
        } else {
            codec = new DefaultCodec();
        }
        MessageChannelBinding scrollToChannel = new MessageChannelBinding(messenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo", codec, 14);
        if (instanceHost != null) {
            scrollToChannel.setHandler(new ScrollCallback(instanceHost, 0));
        } else {
            scrollToChannel.setHandler(null);
        }
        MessageChannelBinding scrollByChannel = new MessageChannelBinding(messenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy", codec, 14);
        if (instanceHost != null) {
            scrollByChannel.setHandler(new ScrollCallback(instanceHost, 1));
        } else {
            scrollByChannel.setHandler(null);
        }
        MessageChannelBinding scrollPositionChannel = new MessageChannelBinding(messenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition", codec, 14);
        if (instanceHost != null) {
            scrollPositionChannel.setHandler(new ScrollCallback(instanceHost, 2));
        } else {
            scrollPositionChannel.setHandler(null);
        }
        MessageChannelBinding verticalScrollBarChannel = new MessageChannelBinding(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled", codec, 14);
        if (instanceHost != null) {
            verticalScrollBarChannel.setHandler(new ScrollCallback(instanceHost, 3));
        } else {
            verticalScrollBarChannel.setHandler(null);
        }
        MessageChannelBinding horizontalScrollBarChannel = new MessageChannelBinding(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled", codec, 14);
        if (instanceHost != null) {
            horizontalScrollBarChannel.setHandler(new ScrollCallback(instanceHost, 4));
        } else {
            horizontalScrollBarChannel.setHandler(null);
        }
        MessageChannelBinding overScrollModeChannel = new MessageChannelBinding(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode", codec, 14);
        if (instanceHost != null) {
            overScrollModeChannel.setHandler(new ScrollCallback(instanceHost, 5));
        } else {
            overScrollModeChannel.setHandler(null);
        }
        MessageChannelBinding insetListenerChannel = new MessageChannelBinding(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero", codec, 14);
        if (instanceHost != null) {
            insetListenerChannel.setHandler(new ScrollCallback(instanceHost, 6));
            // Returning here skips the null handler below, which applies only when there is no
            // host.
            return;
        }
        insetListenerChannel.setHandler(null);
    }

    /**
     * Widens the current thread's StrictMode policy to permit disk reads and writes, runs the
     * callable, and restores the saved policy in finally, so the relaxed policy never outlives the
     * call even when the callable throws. Any throwable, from the callable or from the policy
     * calls, is logged and null is returned. Callers therefore cannot tell a failure from a
     * callable that returned null.
     */
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callable.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable throwable) {
            AdsLogger.logError("Unexpected exception.", throwable);
            qu.b(context).a("StrictModeUtil.runWithLaxStrictMode", throwable);
            return null;
        }
    }
}

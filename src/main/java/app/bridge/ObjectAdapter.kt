/*
 * Gathers many unrelated adapters into one class. Each constructor stores an Int tag in kind and
 * one payload in object, and each interface method casts object to the type it expects, so a
 * method only works on an instance built with a matching payload; any other payload throws
 * ClassCastException. The preview builder methods fill and read a MutableBundle, and the renderer
 * methods share one SurfaceState. The search methods read a ContextHolder or a (Context,
 * TipsQuery) pair, and onFailure and onSuccess branch on kind. The companion holds stateless
 * helpers: an ad load dispatcher, a dial-character test, and a matching pair that creates the work
 * tables in SQLite and checks an existing database against that same schema.
 */
package app.bridge

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.util.Size
import android.widget.ImageView
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.go
import com.google.android.gms.internal.ads.lu
import com.google.android.gms.internal.ads.ql
import com.google.android.gms.internal.ads.rh
import com.google.android.gms.internal.ads.ul
import com.google.android.gms.internal.ads.vm
import identifier.client.ContextHolder
import io.flutter.embedding.engine.renderer.FlutterRenderer
import adcallback.LoadCallback
import adrequest.LoadRequest
import adsclient.FlagHolder
import app.ads.AdsLogger
import app.messaging.ChannelBinding
import block.StreamBlock
import camera.CaptureKind
import camera.ConfigHolder
import camera.ImmutableBundle
import camera.MutableBundle
import camera.MutableConfigHolder
import camera.OutputBuilder
import camera.OutputSettings
import camera.PreviewSettings
import camera.Settings
import camera.UseCaseBuilder
import camera.UseCaseSettings
import common.BackgroundExecutors
import compat.HandlerRunner
import compat.ModernSessionAccess
import consumer.ValueConsumer
import crypto.ProviderEngine
import crypto.ProviderStrategy
import diagnostics.ErrorCodes
import flow.ValueSink
import flow.ValueStream
import function.Mapper
import future.PendingResult
import geocode.GeocodeQuery
import geocode.GeocodeResult
import gmsapi.ApiClient
import gmsapi.ParcelableRequest
import gmsclient.RemoteClient
import gmsclient.ServiceProxy
import gmsparcel.ParcelHelper
import gmsremote.ClientCall
import gmstasks.TaskSource
import inputtips.TipsQuery
import messaging.MessageCodecs
import messaging.MessageSink
import observe.ValueObserver
import profile.InstallCallback
import quirks.QuirkSet
import render.SurfaceHost
import render.SurfaceState
import schema.ValidationResult
import search.PrivacyOptions
import search.SdkState
import search.SearchGuard
import search.SearchSupport
import search.SearchTask
import errors.SearchException
import session.CameraSession
import session.SessionStates
import sink.GuardedSink
import sqlite.SqlDatabase
import tableinfo.ColumnSpec
import tableinfo.ForeignKeySpec
import tableinfo.IndexSpec
import tableinfo.TableSpec
import target.TargetOptions
import tasks.IndexedRunnable
import tracking.IdSource
import usecase.ImageHandle
import usecase.PreviewUseCase
import util.DebugLog
import util.Failures
import wrapper.ValueWrapper
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext

// One adapter type whose behaviour depends on [kind].
class ObjectAdapter : AsyncTransform, ClientCall, ValueObserver, ValueStream, ProviderStrategy, SurfaceHost, FutureListener, InstallCallback, ConfigHolder, UseCaseBuilder, OutputBuilder, MutableConfigHolder {

    /**
     * Tag that selects behaviour where a method branches on it (onFailure, onSuccess, the quirk
     * constructor). Constructors set fixed values such as 13, 17, 18, 26 and 29, or take it from
     * the caller.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Single payload whose runtime type must match the method being called. It stays null for the
     * Int-only constructor and whenever a quirk lookup or the search setup yields nothing.
     */
    @JvmField
    var `object`: Any? = null

    /**
     * Turns a caller-supplied bundle into a preview use-case configuration. It checks the target
     * class, forces the capture type and target class, and gives defaults for the target name and
     * aspect ratio; the caller's bundle is modified in place. A missing key shows up as
     * IllegalArgumentException from retrieve, which each lookup here treats as unset.
     */
    constructor(adapter: MutableBundle) {
        kind = 26
        this.`object` = adapter
        // An unset target class reads as null and is accepted, so only an explicitly different
        // class gets past this point.
        val klass = try {
            adapter.retrieve(TargetOptions.TARGET_CLASS) as Class<*>?
        } catch (e: IllegalArgumentException) {
            null
        }
        // Any target class other than PreviewUseCase is reported through Failures.invalidArgument
        // before the constructor throws, so no adapter is created for it.
        if (klass != null && klass != PreviewUseCase::class.java) {
            Failures.invalidArgument("Invalid target class configuration for ", this, ": ", klass)
            throw NullPointerException()
        }

        (`object` as MutableBundle).insert(
            UseCaseSettings.CAPTURE_TYPE, CaptureKind.PREVIEW
        )

        (`object` as MutableBundle).insert(TargetOptions.TARGET_CLASS, PreviewUseCase::class.java)
        // The name is only filled in when absent, so a caller-chosen target name is kept.
        val targetName = try {
            (`object` as MutableBundle).retrieve(TargetOptions.TARGET_NAME)
        } catch (e: IllegalArgumentException) {
            null
        }
        // The default name is the canonical class name, a hyphen, and a random UUID, so two
        // previews built without names still get different names.
        if (targetName == null) {
            (`object` as MutableBundle).insert(TargetOptions.TARGET_NAME, "" + PreviewUseCase::class.java.getCanonicalName() + "-" + UUID.randomUUID())
        }

        // An unset aspect ratio (-1) falls back to 2.
        val aspectRatio = try {
            // The catch yields -1 so that the missing-key case takes the same path as an explicit
            // -1 below.
            adapter.retrieve(OutputSettings.TARGET_ASPECT_RATIO)
        } catch (e: IllegalArgumentException) {
            -1
        }
        // Example: a bundle with no ratio set reads -1 and gets 2 stored; a bundle holding 1 is
        // left as it is.
        if ((aspectRatio as Int) == -1) {
            adapter.insert(OutputSettings.TARGET_ASPECT_RATIO, 2)
        }
    }

    /**
     * Builds the preview defaults on a fresh empty bundle, so every default from the bundle
     * constructor applies.
     */
    constructor() : this(MutableBundle.create())

    /**
     * Sets only the tag; object stays null until something assigns it, so methods that cast it
     * would fail on null.
     */
    constructor(i1: Int) {
        kind = i1
    }

    /**
     * General form that takes both tag and payload from the caller; the caller must pair them so
     * later casts succeed.
     */
    constructor(kind: Int, value: Any?) {
        this.kind = kind
        `object` = value
    }

    /**
     * Tag 17 with a counter starting at 0; the IdSource argument is not stored.
     */
    constructor(source: IdSource) {
        kind = 17
        `object` = AtomicInteger(0)
    }

    /**
     * Stores one quirk, chosen by kind, from the set. With 22 it keeps a value read from
     * AeFpsRangeLegacyQuirk, with 23 the CaptureSessionOnClosedNotCalledQuirk itself, and with any
     * other kind the IncorrectJpegMetadataQuirk. Each lookup is cast as nullable, so an absent
     * quirk leaves object null; with kind 22 the safe call also yields null.
     */
    constructor(dispatcher: QuirkSet, kind: Int) {
        this.kind = kind
        when (kind) {
            22 -> `object` = (dispatcher.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?)?.a
            23 -> `object` = dispatcher.get(
                CaptureSessionOnClosedNotCalledQuirk::class.java
            ) as CaptureSessionOnClosedNotCalledQuirk?
            else -> `object` = dispatcher.get(
                IncorrectJpegMetadataQuirk::class.java
            ) as IncorrectJpegMetadataQuirk?
        }
    }

    /**
     * Wraps a capture session with tag 18. On Android P (API 28) and later it uses
     * ModernSessionAccess; earlier releases get a Pair of the session and a HandlerRunner around
     * the given handler, which may be null.
     */
    constructor(session: CameraCaptureSession, handler: Handler?) {
        kind = 18
        `object` = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ModernSessionAccess(
                session,
                null
            ) else Pair(session, HandlerRunner(handler))
    }

    /**
     * Tag 29 with a ChannelBinding on the "flutter/keyevent" channel, using the default codecs and
     * the value 14 as given.
     */
    constructor(messenger: MessageSink) {
        kind = 29
        `object` = ChannelBinding(
            messenger,
            "flutter/keyevent",
            MessageCodecs.DEFAULT,
            14,
        )
    }

    /**
     * Tag 13 for geocoding. It runs the privacy check, and only a result code of 1 lets it store a
     * ContextHolder with the application context. A failed check throws SearchException. Any other
     * exception is printed and swallowed, leaving object null, so geocode on that instance later
     * returns null instead of searching.
     */
    @Throws(SearchException::class)
    constructor(context: Context) {
        kind = 13
        // On a new instance object has not been assigned yet, so this check passes on first
        // construction.
        if ((`object` as ContextHolder?) == null) {
            try {
                val contextHolder = ContextHolder()
                val bean = SearchSupport.checkPrivacy(context, PrivacyOptions.build(false))
                val result = bean.code
                // The message from the check is passed both as the message and as the detail text
                // of the SearchException.
                if (result != 1) {
                    val message = bean.message
                    val errorCode = ErrorCodes.fromStatus(result)
                    throw SearchException(1, errorCode, message, message)
                }
                // The application context is kept instead of the given one, so the holder does not
                // retain the caller's Context.
                val applicationContext = context.applicationContext
                contextHolder.context = applicationContext
                SdkState.refresh()
                `object` = contextHolder
            } catch (e: Exception) {
                e.printStackTrace()
                // Only SearchException leaves the constructor; everything else was already printed
                // above.
                if (e is SearchException) {
                    throw e
                }
            }
        }
    }

    /**
     * Failure callback that branches on kind. Tag 16 handles a CameraSession that failed to open.
     * Every other tag treats object as an ImageHandle and closes it, so the handle is released
     * whatever the error.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            // All work happens under the session lock so that stopping the opener and reading or
            // changing the state cannot interleave with other holders of that lock.
            16 -> {
                synchronized((`object` as CameraSession).lock) {
                    (`object` as CameraSession).opener.stop()
                    val state = SessionStates.ordinal((`object` as CameraSession).state)
                    // The session is closed only when its state ordinal is 3, 5 or 6 and the error
                    // is not a cancellation. For example, a CancellationException in state 3 stops
                    // the opener but leaves the state unchanged.
                    if ((state == 3 || state == 5 || state == 6) && e !is CancellationException) {
                        DebugLog.warn(
                            "CaptureSession",
                            "Opening session with fail " + SessionStates.describe((`object` as CameraSession).state),
                            e
                        )
                        (`object` as CameraSession).finishClose()
                    }
                }
                return
            }
            else -> {
                (`object` as ImageHandle).close()
                return
            }
        }
    }

    /**
     * Client call that sends the stored request to the remote service, then completes the task.
     * The parcel holds the interface token, then 0 for a null request, or 1 followed by the
     * request's own parcel form.
     */
    override fun accept(o: Any?, o1: Any?) {
        val listener = `object` as ParcelableRequest?
        val client: ApiClient = o as RemoteClient
        val consumer = o1 as TaskSource
        val iInterface: rh = client.getService() as ServiceProxy
        val _data = Parcel.obtain()
        _data.writeInterfaceToken(iInterface.c)
        val helperInit = ParcelHelper.INIT
        if (listener == null) {
            _data.writeInt(0)
        } else {
            _data.writeInt(1)
            listener.writeToParcel(_data, 0)
        }
        // Sent with code 1, no reply parcel and flag value 1. The finally clause recycles the data
        // parcel even if the call throws.
        try {
            iInterface.b.transact(
                1,
                _data,
                null,
                1
            )
        } finally {
            _data.recycle()
        }
        // Reached only after the send returns normally; if the send throws, the exception
        // propagates and the task is not completed here.
        consumer.task.setResult(null)
    }

    /**
     * Applies the stored mapper at once on the calling thread and wraps its result in an
     * already-completed future; nothing here is deferred.
     */
    override fun apply(t: Any?): PendingResult<*>? {
        return FutureUtils.immediate(
            (`object` as Mapper<Any?, Any?>).apply(
                t
            )
        )
    }

    /**
     * Returns the stored Settings unchanged; only valid when object was built as a Settings.
     */
    override fun getConfig(): Settings {
        return `object` as Settings
    }

    /**
     * Both branches accept the result and do nothing further. Because Void has no instances, only
     * null passes the cast.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            16 -> {
                result as Void?
                return
            }
            else -> {
                result as Void?
                return
            }
        }
    }

    /**
     * Stores the target resolution in the shared bundle and returns this so builder calls can be
     * chained.
     */
    override fun setOutputSize(size: Size): Any {
        (`object` as MutableBundle).insert(OutputSettings.TARGET_RESOLUTION, size)
        return this
    }

    /**
     * Hands out the live bundle, so changes made by the caller show up in later builder calls and
     * in buildUseCaseConfig.
     */
    override fun getMutableConfig(): MutableBundle {
        return (`object` as MutableBundle)
    }

    /**
     * Errors are only logged under the observer-to-consumer tag; nothing is forwarded or rethrown.
     */
    override fun onError(p0: Throwable?) {
        DebugLog.error("ObserverToConsumerAdapter", "Unexpected error in Observable", p0)
    }

    /**
     * Registers the stored listener on the current renderer if there is one. setRenderer and
     * detachRenderer remove it again, so calls to this method should alternate with those.
     */
    override fun onResume() {
        val flutterRenderer = `object` as SurfaceState
        val textureRegistry =
            flutterRenderer.renderer
        textureRegistry?.addIsDisplayingFlutterUiListener(flutterRenderer.listener)
    }

    override fun logDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps an install result code to its constant name, logs it, and passes the code to the
     * receiver. Codes 9 and anything outside 1–11 map to an empty string. Example: 7 becomes
     * "RESULT_IO_EXCEPTION".
     */
    override fun onResult(resultCode: Int, extras: Any?) {
        val stringResultCode = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with extras as the cause, so extras must be a
        // Throwable or null for these codes. All other codes are debug-logged and ignore extras.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", stringResultCode, extras as Throwable?)
        } else {
            Log.d("ProfileInstaller", stringResultCode)
        }
        (`object` as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Runs the stored block against a GuardedSink bound to the caller's coroutine context. The
     * finally clause releases the guard whether the block returns, throws or is cancelled.
     */
    override suspend fun runSuspend(d1: ValueSink) {
        val cancellableContinuationImpl = GuardedSink(d1, coroutineContext)
        try {
            (`object` as StreamBlock).run(cancellableContinuationImpl)
        } finally {
            cancellableContinuationImpl.release()
        }
    }

    /**
     * Builds the preview settings from an immutable bundle made from the current builder contents,
     * so call it after all setters.
     */
    override fun buildUseCaseConfig(): UseCaseSettings {
        return PreviewSettings(ImmutableBundle.from((`object` as MutableBundle)))
    }

    /**
     * Swaps the renderer behind the surface. The listener is removed from the old renderer before
     * the field is overwritten; in the other order the old renderer would keep the listener. The
     * new renderer does not get the listener until onResume.
     */
    override fun setRenderer(renderer: FlutterRenderer?) {
        val flutterRenderer = `object` as SurfaceState
        val textureRegistry = flutterRenderer.renderer
        if (textureRegistry != null) {
            textureRegistry.removeIsDisplayingFlutterUiListener(flutterRenderer.listener)
        }
        flutterRenderer.renderer = renderer
    }

    /**
     * Passes each value straight to the stored consumer without filtering.
     */
    override fun forward(o: Any?) {
        (`object` as ValueConsumer<Any?>).accept(o)
    }

    /**
     * Hides the view by setting its alpha to 0, then unregisters the listener and clears the
     * renderer, in the same order as setRenderer. A later onResume does nothing until a renderer
     * is set again.
     */
    override fun detachRenderer() {
        val flutterRenderer = `object` as SurfaceState
        flutterRenderer.view.setAlpha(0.0f)
        val textureRegistry = flutterRenderer.renderer
        if (textureRegistry != null) {
            textureRegistry.removeIsDisplayingFlutterUiListener(flutterRenderer.listener)
        }
        flutterRenderer.renderer = null
    }

    /**
     * Writes the same value to both the target rotation and the app target rotation, so the two
     * cannot differ after this call; returns this for chaining.
     */
    override fun setTemplate(i: Int): Any {
        (`object` as MutableBundle).insert(OutputSettings.TARGET_ROTATION, i)
        (`object` as MutableBundle).insert(OutputSettings.APP_TARGET_ROTATION, i)
        return this
    }

    /**
     * Creates an instance through the stored engine, trying the security providers in a fixed
     * order and returning the first success. Providers not installed are skipped. If every present
     * provider fails, the thrown GeneralSecurityException carries the first failure as its cause.
     * If none is installed, the cause is null.
     */
    override fun createWithProvider(str: String?): Any? {
        var exception: Exception? = null

        val securityProviders = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers: ArrayList<Provider> = ArrayList()
        // Range 0..2 covers exactly the three names above, in order of preference.
        for (i in 0..2) {
            val provider = Security.getProvider(securityProviders[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        // Example: if only AndroidOpenSSL and Conscrypt are present and both throw, the cause is
        // the AndroidOpenSSL exception.
        for (provider in providers) {
            try {
                return (`object` as ProviderEngine<*>).create(str, provider)
            } catch (e: Exception) {
                // Record the first failure and continue with the other providers.
                if (exception == null) {
                    exception = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", exception)
    }

    /**
     * Runs a synchronous geocode search. It returns null when the context constructor left no
     * holder, and throws SearchException for a failed context check or a query without a point. A
     * null query throws NullPointerException, which this catch does not handle, so it passes
     * through unlogged.
     */
    @Throws(SearchException::class)
    public fun geocode(query: GeocodeQuery?): GeocodeResult? {
        val contextHolder = `object` as ContextHolder?
        return if (contextHolder != null) {
            val appContext = contextHolder.context
            try {
                SearchGuard.checkContext(appContext)
                if (query!!.point == null) {
                    throw SearchException("无效的参数 - IllegalArgumentException")
                }
                // The search task is created with the value 0 and its result is cast to
                // GeocodeResult, so a different result type throws ClassCastException.
                SearchTask(appContext, query, 0).execute() as GeocodeResult
            } catch (e: SearchException) {
                SearchSupport.logError(
                    "GeocodeSearch", "getFromLocationAsyn",
                    e
                )
                throw e
            }
        } else {
            null
        }
    }

    /**
     * Runs a synchronous input-tips search with the (Context, TipsQuery) pair in object. It
     * returns null when there is no pair and throws SearchException for a missing query or a null
     * or empty keyword. Any other Throwable, including a failed cast of the result, is logged and
     * swallowed, and the method then also returns null.
     */
    @Throws(SearchException::class)
    public fun requestInputTips(): ArrayList<*>? {
        val pair = `object` as Pair<*, *>?
        if (pair != null) {
            val tipsQuery = pair.second as TipsQuery?
            val context = pair.first as Context
            try {
                SearchGuard.checkContext(context)
                // Checked inside the try so that this case is also logged before it is rethrown.
                if (tipsQuery == null) {
                    throw SearchException("无效的参数 - IllegalArgumentException")
                }
                val keyword = tipsQuery.keyword
                if (keyword == null || keyword == "") {
                    throw SearchException("无效的参数 - IllegalArgumentException")
                }
                // The task is created with the value 2, and its result must be an ArrayList.
                return SearchTask(context, tipsQuery, 2).execute() as ArrayList<*>
            } catch (e: Throwable) {
                SearchSupport.logError("Inputtips", "requestInputtips", e)
                if (e is SearchException) {
                    throw e
                }
            }
        }
        return null
    }

    /**
     * Passes the scale type to the ad view's delegate. Nothing happens when the delegate or the
     * scale type is null, and a RemoteException is logged rather than thrown.
     */
    fun setImageScaleType(scaleType: ImageView.ScaleType?) {
        val delegate: go? = (`object` as NativeAdView).b_3
        if (delegate != null && scaleType != null) {
            try {
                delegate.m2(ValueWrapper(scaleType))
            } catch (e: RemoteException) {
                AdsLogger.logError("Unable to call setMediaViewImageScaleType on delegate", e)
            }
        }
    }

    companion object {
        /**
         * Starts an ad load. When both checks pass, it queues an IndexedRunnable on the default
         * background executor and returns at once. Otherwise it falls through to the direct call
         * on the calling thread with the request data and the callback.
         */
        @JvmStatic
        fun startLoad(context: Context, request: LoadRequest, callback: LoadCallback) {
            ul.a(context)
            if (vm.j.r() as Boolean) {
                val flag: ql = ul.Cc
                // The second check reads the flag through the shared FlagHolder reader; both it
                // and the check above must be true for the background path.
                if (FlagHolder.INSTANCE.reader.read(flag) as Boolean) {
                    BackgroundExecutors.DEFAULT.execute(IndexedRunnable(context, request, callback, 12))
                    return
                }
            }
            lu(context, 0, request.requestData).L(callback)
        }

        /**
         * Creates every table and index of the work schema, then writes the identity row. Each
         * statement uses IF NOT EXISTS, or INSERT OR REPLACE for the last, so running it again on
         * an existing database adds nothing and leaves one identity row. The definitions must
         * match validateSchema column for column.
         */
        @JvmStatic
        fun createTables(b1: SqlDatabase) {
            // This table references WorkSpec before WorkSpec exists. SQLite checks foreign keys
            // when rows change, not when tables are created, so this order is accepted.
            b1.execute(
                "CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b1.execute(
                "CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            b1.execute(
                "CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            // Two columns are nullable here (input_merger_class_name, required_network_type) and
            // content_uri_triggers has no NOT NULL; validateSchema marks exactly these three as
            // not required.
            b1.execute(
                "CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            b1.execute(
                "CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            b1.execute(
                "CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            b1.execute(
                "CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b1.execute(
                "CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            b1.execute(
                "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b1.execute(
                "CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b1.execute(
                "CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            b1.execute(
                "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b1.execute(
                "CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // The identity row always uses id 42, so INSERT OR REPLACE overwrites the earlier row
            // instead of adding a second one.
            b1.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            b1.execute(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Accepts the code of a digit or one of '#' and '*'. For example, '7' gives true, while
         * '+' and 'a' give false.
         */
        @JvmStatic
        fun isDialChar(c: Int): Boolean {
            return c >= '0'.code && c <= '9'.code || c == '#'.code || c == '*'.code
        }

        /**
         * Checks the tables one at a time in creation order and returns a failing result with the
         * expected and found descriptions at the first table that differs. Later tables are not
         * checked after a mismatch. Only when all seven tables match does it return a passing
         * result with no message.
         */
        @JvmStatic
        fun validateSchema(db: SqlDatabase): ValidationResult? {
            var _columns = HashMap<String, ColumnSpec>(2)
            // The first ColumnSpec argument is the column's place in the primary key: work_spec_id
            // is 1 and prerequisite_id is 2, as in PRIMARY KEY(work_spec_id, prerequisite_id).
            // Columns outside the key use 0.
            _columns["work_spec_id"] = ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true)
            _columns["prerequisite_id"] = ColumnSpec(2, 1, "prerequisite_id", "TEXT", null, true)
            var _foreignKeys = HashSet<ForeignKeySpec>(2)
            // Two separate foreign keys on the same parent, one per referencing column, each
            // cascading on update and delete as in createTables.
            _foreignKeys.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            _foreignKeys.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("prerequisite_id"),
                    Arrays.asList("id")
                )
            )
            var _indices = HashSet<IndexSpec>(2)
            _indices.add(
                IndexSpec(
                    "index_Dependency_work_spec_id",
                    false,
                    Arrays.asList("work_spec_id")
                )
            )
            _indices.add(
                IndexSpec(
                    "index_Dependency_prerequisite_id",
                    false,
                    Arrays.asList("prerequisite_id")
                )
            )
            var _info = TableSpec(
                "Dependency",
                _columns,
                _foreignKeys,
                _indices
            )
            // Reads the table as it currently exists in the database; equals compares columns,
            // foreign keys and indices together.
            var _existing = TableSpec.read(
                db,
                "Dependency"
            )
            if (!_info.equals(_existing)) {
                return ValidationResult(
                    false,
                    """Dependency(androidx.work.impl.model.Dependency).
 Expected:
$_info
 Found:
$_existing"""
                )
            }
            // The 25 entries listed below match the 25 columns of the WorkSpec CREATE statement.
            // The initial capacity is only a sizing hint.
            _columns = java.util.HashMap<String, ColumnSpec>(25)
            _columns["id"] = ColumnSpec(1, 1, "id", "TEXT", null, true)
            _columns["state"] = ColumnSpec(0, 1, "state", "INTEGER", null, true)
            _columns["worker_class_name"] =
                ColumnSpec(0, 1, "worker_class_name", "TEXT", null, true)
            // The final false marks a nullable column, matching the missing NOT NULL in
            // createTables; the same holds for required_network_type and content_uri_triggers.
            _columns["input_merger_class_name"] =
                ColumnSpec(0, 1, "input_merger_class_name", "TEXT", null, false)
            _columns["input"] = ColumnSpec(0, 1, "input", "BLOB", null, true)
            _columns["output"] = ColumnSpec(0, 1, "output", "BLOB", null, true)
            _columns["initial_delay"] =
                ColumnSpec(0, 1, "initial_delay", "INTEGER", null, true)
            _columns["interval_duration"] =
                ColumnSpec(0, 1, "interval_duration", "INTEGER", null, true)
            _columns["flex_duration"] =
                ColumnSpec(0, 1, "flex_duration", "INTEGER", null, true)
            _columns["run_attempt_count"] =
                ColumnSpec(0, 1, "run_attempt_count", "INTEGER", null, true)
            _columns["backoff_policy"] =
                ColumnSpec(0, 1, "backoff_policy", "INTEGER", null, true)
            _columns["backoff_delay_duration"] = ColumnSpec(
                0,
                1,
                "backoff_delay_duration",
                "INTEGER",
                null,
                true
            )
            _columns["period_start_time"] =
                ColumnSpec(0, 1, "period_start_time", "INTEGER", null, true)
            _columns["minimum_retention_duration"] = ColumnSpec(
                0,
                1,
                "minimum_retention_duration",
                "INTEGER",
                null,
                true
            )
            _columns["schedule_requested_at"] = ColumnSpec(
                0,
                1,
                "schedule_requested_at",
                "INTEGER",
                null,
                true
            )
            _columns["run_in_foreground"] =
                ColumnSpec(0, 1, "run_in_foreground", "INTEGER", null, true)
            _columns["out_of_quota_policy"] =
                ColumnSpec(0, 1, "out_of_quota_policy", "INTEGER", null, true)
            _columns["required_network_type"] = ColumnSpec(
                0,
                1,
                "required_network_type",
                "INTEGER",
                null,
                false
            )
            _columns["requires_charging"] =
                ColumnSpec(0, 1, "requires_charging", "INTEGER", null, true)
            _columns["requires_device_idle"] =
                ColumnSpec(0, 1, "requires_device_idle", "INTEGER", null, true)
            _columns["requires_battery_not_low"] = ColumnSpec(
                0,
                1,
                "requires_battery_not_low",
                "INTEGER",
                null,
                true
            )
            _columns["requires_storage_not_low"] = ColumnSpec(
                0,
                1,
                "requires_storage_not_low",
                "INTEGER",
                null,
                true
            )
            _columns["trigger_content_update_delay"] = ColumnSpec(
                0,
                1,
                "trigger_content_update_delay",
                "INTEGER",
                null,
                true
            )
            _columns["trigger_max_content_delay"] = ColumnSpec(
                0,
                1,
                "trigger_max_content_delay",
                "INTEGER",
                null,
                true
            )
            _columns["content_uri_triggers"] =
                ColumnSpec(0, 1, "content_uri_triggers", "BLOB", null, false)
            // WorkSpec has no foreign keys, so an empty set is expected; a database that adds one
            // fails the comparison.
            _foreignKeys = java.util.HashSet(0)
            _indices = java.util.HashSet(2)
            _indices.add(
                IndexSpec(
                    "index_WorkSpec_schedule_requested_at",
                    false,
                    Arrays.asList("schedule_requested_at")
                )
            )
            _indices.add(
                IndexSpec(
                    "index_WorkSpec_period_start_time",
                    false,
                    Arrays.asList("period_start_time")
                )
            )
            _info = TableSpec(
                "WorkSpec",
                _columns,
                _foreignKeys,
                _indices
            )
            _existing = TableSpec.read(db, "WorkSpec")
            if (!_info.equals(_existing)) {
                return ValidationResult(
                    false,
                    """WorkSpec(androidx.work.impl.model.WorkSpec).
 Expected:
$_info
 Found:
$_existing"""
                )
            }
            // WorkTag has a two-column key: tag at position 1 and work_spec_id at position 2.
            _columns = java.util.HashMap<String, ColumnSpec>(2)
            _columns["tag"] = ColumnSpec(1, 1, "tag", "TEXT", null, true)
            _columns["work_spec_id"] = ColumnSpec(2, 1, "work_spec_id", "TEXT", null, true)
            _foreignKeys = HashSet(1)
            _foreignKeys.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            _indices = java.util.HashSet(1)
            _indices.add(
                IndexSpec(
                    "index_WorkTag_work_spec_id",
                    false,
                    Arrays.asList("work_spec_id")
                )
            )
            _info = TableSpec(
                "WorkTag",
                _columns,
                _foreignKeys,
                _indices
            )
            _existing = TableSpec.read(db, "WorkTag")
            if (!_info.equals(_existing)) {
                return ValidationResult(
                    false,
                    """WorkTag(androidx.work.impl.model.WorkTag).
 Expected:
$_info
 Found:
$_existing"""
                )
            }
            _columns = java.util.HashMap<String, ColumnSpec>(2)
            _columns["work_spec_id"] = ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true)
            _columns["system_id"] = ColumnSpec(0, 1, "system_id", "INTEGER", null, true)
            _foreignKeys = java.util.HashSet(1)
            _foreignKeys.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            // SystemIdInfo and WorkProgress have no indices, so an empty index set is expected for
            // each.
            _indices = java.util.HashSet(0)
            _info = TableSpec(
                "SystemIdInfo",
                _columns,
                _foreignKeys,
                _indices
            )
            _existing = TableSpec.read(
                db,
                "SystemIdInfo"
            )
            if (!_info.equals(_existing)) {
                return ValidationResult(
                    false,
                    """SystemIdInfo(androidx.work.impl.model.SystemIdInfo).
 Expected:
$_info
 Found:
$_existing"""
                )
            }
            _columns = java.util.HashMap<String, ColumnSpec>(2)
            // Same layout as WorkTag: name and work_spec_id form the key in that order.
            _columns["name"] = ColumnSpec(1, 1, "name", "TEXT", null, true)
            _columns["work_spec_id"] = ColumnSpec(2, 1, "work_spec_id", "TEXT", null, true)
            _foreignKeys = java.util.HashSet(1)
            _foreignKeys.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    java.util.Arrays.asList("work_spec_id"),
                    java.util.Arrays.asList("id")
                )
            )
            _indices = java.util.HashSet(1)
            _indices.add(
                IndexSpec(
                    "index_WorkName_work_spec_id",
                    false,
                    Arrays.asList("work_spec_id")
                )
            )
            _info = TableSpec(
                "WorkName",
                _columns,
                _foreignKeys,
                _indices
            )
            _existing = TableSpec.read(
                db,
                "WorkName"
            )
            if (!_info.equals(_existing)) {
                return ValidationResult(
                    false,
                    """WorkName(androidx.work.impl.model.WorkName).
 Expected:
$_info
 Found:
$_existing"""
                )
            }
            _columns = java.util.HashMap<String, ColumnSpec>(2)
            _columns["work_spec_id"] = ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true)
            _columns["progress"] = ColumnSpec(0, 1, "progress", "BLOB", null, true)
            _foreignKeys = java.util.HashSet(1)
            _foreignKeys.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    java.util.Arrays.asList("work_spec_id"),
                    java.util.Arrays.asList("id")
                )
            )
            _indices = java.util.HashSet(0)
            _info = TableSpec(
                "WorkProgress",
                _columns,
                _foreignKeys,
                _indices
            )
            _existing = TableSpec.read(
                db,
                "WorkProgress"
            )
            if (!_info.equals(_existing)) {
                return ValidationResult(
                    false,
                    """WorkProgress(androidx.work.impl.model.WorkProgress).
 Expected:
$_info
 Found:
$_existing"""
                )
            }
            // Preference has a single-column key and no foreign keys or indices; long_value may be
            // null.
            _columns = java.util.HashMap<String, ColumnSpec>(2)
            _columns["key"] = ColumnSpec(1, 1, "key", "TEXT", null, true)
            _columns["long_value"] = ColumnSpec(0, 1, "long_value", "INTEGER", null, false)
            _foreignKeys = java.util.HashSet(0)
            _indices = java.util.HashSet(0)
            _info = TableSpec(
                "Preference",
                _columns,
                _foreignKeys,
                _indices
            )
            _existing = TableSpec.read(
                db,
                "Preference"
            )
            if (!_info.equals(_existing)) {
                return ValidationResult(
                    false,
                    """Preference(androidx.work.impl.model.Preference).
 Expected:
$_info
 Found:
$_existing"""
                )
            }
            // Reached only after all seven comparisons succeed.
            return ValidationResult(
                true,
                null
            )
        }
    }
}

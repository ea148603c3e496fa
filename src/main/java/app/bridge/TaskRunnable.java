package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;
import com.dorvavel.shadow_location.MainActivity;
import com.dorvavel.shadow_location.R;
import com.google.android.gms.internal.ads.l3_2;

import app.callbacks.KindedConsumer;
import app.callbacks.ReplyAdapter;
import app.camera.CameraCallbackHolder;
import app.camera.CameraFacade;
import app.camera.CameraHost;
import app.camera.CaptureListener;
import app.camera.CaptureMatcher;
import app.camera.CaptureResultListener;
import app.camera.RepeatingUseCase;
import app.camera.SessionTask;
import app.camera.SessionUpdateListener;
import app.channel.InstanceHost;
import app.channel.InstanceManager;
import app.channel.JsMessageBridge;
import app.channel.PigeonError;
import app.core.OutputEvent;
import app.core.PreviewFrameRequest;
import app.data.ReplyHandler;
import app.executor.TaskExecutor;
import app.function.ResultConsumer;
import app.futures.CancelableFuture;
import app.futures.ResultCallback;
import app.futures.ResultSink;
import app.gl.EglHelper;
import app.messaging.Codec;
import app.messaging.Messenger;
import app.platform.PlatformChannel;
import app.platform.PreviewHolder;
import app.preview.ListenerRegistry;
import app.preview.PreviewSurfaceView;
import app.preview.SessionReleaser;
import app.preview.SessionState;
import app.registry.InstanceHolder;
import app.render.DualGlRenderer;
import app.render.DualSurfaceReleaseCallback;
import app.render.DualSurfaceRenderer;
import app.reply.ActionResult;
import app.result.ResultUtils;
import app.scan.DragTouchListener;
import app.scan.FileAccessRequester;
import app.scan.FloatingClickListener;
import app.scan.RemoveViewListener;
import app.scan.RouteFloatingController;
import app.scan.RoutePreviewView;
import app.scan.Snapshot;
import app.task.CameraOutputTarget;
import app.task.GlRenderer;
import app.task.RequestCancelCallback;
import app.task.SnapshotRequest;
import app.task.SurfaceReleaseCallback;
import app.task.SurfaceRenderer;
import app.threads.ExecutorProvider;
import app.usecase.ConfigDispatcher;
import app.usecase.ConfigUpdate;
import app.usecase.UseCaseState;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import top.niunaijun.blackbox.BlackBoxCore;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

/**
 * Runs one deferred action chosen by kind. Target and payload are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException only when run() executes. Any kind
 * outside 0 to 28 falls to the default branch.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * This constructor takes payload first and callback second, the reverse of the other
     * constructor. Callers of the two must not mix up the argument order.
     */
    public TaskRunnable(Object obj, ResultCallback resultCallback, int i) {
        this.kind = i;
        this.payload = obj;
        this.target = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ResultCallback resultCallback = (ResultCallback) this.target;
                CancelableFuture cancelableFuture = (CancelableFuture) this.payload;
                // The callback is completed with null before the future is cancelled.
                resultCallback.complete(null);
                cancelableFuture.cancel(true);
                return;
            case 1:
                ((l3_2) this.target).b((Typeface) this.payload);
                return;
            case 2:
                SurfaceRenderer outputRenderer = (SurfaceRenderer) this.target;
                CameraOutputTarget outputTarget = (CameraOutputTarget) this.payload;
                // The consumer passed in is notified through the renderer's executor. The surface
                // is registered with GL first and then tracked in outputSurfaces under its target.
                Surface outputSurface = outputTarget.getSurface(outputRenderer.executor, new KindedConsumer(outputRenderer, 1, outputTarget));
                outputRenderer.glRenderer.registerOutputSurface(outputSurface);
                outputRenderer.outputSurfaces.put(outputTarget, outputSurface);
                return;
            case 3:
                SurfaceRenderer snapshotRenderer = (SurfaceRenderer) this.target;
                SnapshotRequest snapshotRequest = (SnapshotRequest) this.payload;
                snapshotRenderer.pendingSnapshots.add(snapshotRequest);
                return;
            case 4:
                SurfaceRenderer frameRenderer = (SurfaceRenderer) this.target;
                PreviewFrameRequest frameRequest = (PreviewFrameRequest) this.payload;
                frameRenderer.inputSurfaceCount++;
                GlRenderer glRenderer = frameRenderer.glRenderer;
                // Creating the SurfaceTexture needs an initialized renderer on its own GL thread.
                // The two checks enforce that before textureId is used.
                EglHelper.checkInitState(glRenderer.initialized, true);
                EglHelper.checkGlThread(glRenderer.glThread);
                int textureId = glRenderer.textureId;
                SurfaceTexture inputTexture = new SurfaceTexture(textureId);
                Size inputResolution = frameRequest.resolution;
                inputTexture.setDefaultBufferSize(inputResolution.getWidth(), inputResolution.getHeight());
                Surface inputSurface = new Surface(inputTexture);
                TaskExecutor rendererExecutor = frameRenderer.executor;
                // The cancellation listener is registered before the surface is handed over. Both
                // it and the release callback run on the renderer's executor.
                frameRequest.addCancellationListener(rendererExecutor, new RequestCancelCallback(frameRenderer, 0, frameRequest));
                frameRequest.provideSurface(inputSurface, rendererExecutor, new SurfaceReleaseCallback(frameRenderer, frameRequest, inputTexture, inputSurface));
                // Frame-available callbacks are delivered on the renderer's handler thread.
                inputTexture.setOnFrameAvailableListener(frameRenderer, frameRenderer.handler);
                return;
            case 5:
                CameraOutputTarget eventTarget = (CameraOutputTarget) this.target;
                ((ResultConsumer) ((AtomicReference) this.payload).get()).accept(new OutputEvent(eventTarget));
                return;
            case 6:
                DualSurfaceRenderer dualRenderer = (DualSurfaceRenderer) this.target;
                PreviewFrameRequest dualRequest = (PreviewFrameRequest) this.payload;
                dualRenderer.inputSurfaceCount++;
                DualGlRenderer dualGlRenderer = dualRenderer.glRenderer;
                boolean primary = dualRequest.primary;
                Size dualResolution = dualRequest.resolution;
                EglHelper.checkInitState(dualGlRenderer.initialized, true);
                EglHelper.checkGlThread(dualGlRenderer.glThread);
                // The primary flag decides which of the two GL textures backs this surface. Both
                // textures must already exist, which the init and GL-thread checks above require.
                int dualTextureId = primary ? dualGlRenderer.primaryTextureId : dualGlRenderer.secondaryTextureId;
                SurfaceTexture dualTexture = new SurfaceTexture(dualTextureId);
                dualTexture.setDefaultBufferSize(dualResolution.getWidth(), dualResolution.getHeight());
                Surface dualSurface = new Surface(dualTexture);
                dualRequest.provideSurface(dualSurface, dualRenderer.executor, new DualSurfaceReleaseCallback(dualRenderer, dualTexture, dualSurface));
                // Only the secondary texture registers the renderer as frame listener, so only
                // frames arriving there call back into dualRenderer. The primary texture is just
                // stored.
                if (primary) {
                    dualRenderer.primaryTexture = dualTexture;
                } else {
                    dualRenderer.secondaryTexture = dualTexture;
                    dualTexture.setOnFrameAvailableListener(dualRenderer, dualRenderer.handler);
                }
                return;
            case 7:
                DualSurfaceRenderer dualOutputRenderer = (DualSurfaceRenderer) this.target;
                CameraOutputTarget dualOutputTarget = (CameraOutputTarget) this.payload;
                // Same steps as kind 2, but for the dual renderer; the consumer is built with kind
                // 2 instead of 1.
                Surface dualOutputSurface = dualOutputTarget.getSurface(dualOutputRenderer.executor, new KindedConsumer(dualOutputRenderer, 2, dualOutputTarget));
                dualOutputRenderer.glRenderer.registerOutputSurface(dualOutputSurface);
                dualOutputRenderer.outputSurfaces.put(dualOutputTarget, dualOutputSurface);
                return;
            case 8:
                JsMessageBridge bridge = (JsMessageBridge) this.target;
                String message = (String) this.payload;
                InstanceHost api = bridge.api;
                ReplyHandler replyHandler = new ReplyHandler(1);
                InstanceHolder registrar = api.registrar;
                if (!((InstanceManager) registrar.instanceManager).containsInstance(bridge)) {
                    new PigeonError("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    Messenger messenger = (Messenger) registrar.messenger;
                    Codec codec = registrar.getCodec();
                    new PlatformChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                            14).send(CollectionsKt.listOf(bridge, message), new ReplyAdapter(24, replyHandler));
                }
                return;
            case 9:
                PreviewHolder previewHolder = (PreviewHolder) this.target;
                PreviewFrameRequest viewRequest = (PreviewFrameRequest) this.payload;
                ((PreviewSurfaceView) previewHolder.owner).surfaceProvider.onSurfaceRequested(viewRequest);
                return;
            case 10:
                SessionState sessionState = (SessionState) this.target;
                PreviewFrameRequest finishedRequest = (PreviewFrameRequest) this.payload;
                PreviewFrameRequest activeRequest = sessionState.activeRequest;
                // Only the instance that finished clears the active slot; the check uses reference
                // identity. A newer request set in the meantime is left in place. The releaser
                // still runs and is cleared either way.
                if (activeRequest != null && activeRequest == finishedRequest) {
                    sessionState.activeRequest = null;
                    sessionState.activeSize = null;
                }
                SessionReleaser releaser = sessionState.releaser;
                if (releaser != null) {
                    releaser.release();
                    sessionState.releaser = null;
                }
                return;
            case 11:
                // Waits for the session to apply the current update id, then forwards the outcome to the callback.
                CameraHost cameraHost = (CameraHost) this.payload;
                ResultCallback updateCallback = (ResultCallback) this.target;
                // The id is read once, and the listener waits for that id rather than any later
                // update.
                long updateId = cameraHost.getSessionUpdateId();
                ResultCallback completer = new ResultCallback();
                completer.sink = new ResultSink();
                CancelableFuture updateFuture = new CancelableFuture(completer);
                completer.future = updateFuture;
                // The tag stays the class until the listener is registered. After that it names
                // the awaited id, which shows up in the future's description.
                completer.tag = TaskRunnable.class;
                try {
                    cameraHost.addCaptureListener(new SessionUpdateListener(updateId, completer));
                    completer.tag = "waitForSessionUpdateId:" + updateId;
                } catch (Exception e) {
                    updateFuture.fail(e);
                }
                // With the direct executor, the callback runs on whichever thread completes
                // updateFuture.
                SessionWaiter.waitFor(true, updateFuture, updateCallback, ExecutorProvider.direct());
                return;
            case 12:
                CameraHost registryHost = (CameraHost) this.target;
                CaptureListener captureListener = (CaptureListener) this.payload;
                ListenerRegistry listenerRegistry = registryHost.listenerRegistry;
                listenerRegistry.listeners.remove(captureListener);
                listenerRegistry.executors.remove(captureListener);
                return;
            case 13:
                CameraCallbackHolder cameraCallbackHolder = (CameraCallbackHolder) this.target;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.payload;
                // Matches are collected first and removed after the loop. Removing from
                // resultListeners while iterating it would throw ConcurrentModificationException.
                // Each matcher that returns true is dropped, so it sees no later results.
                HashSet matched = new HashSet<>();
                HashSet resultListeners = cameraCallbackHolder.resultListeners;
                for (CaptureMatcher captureMatcher : (HashSet<CaptureMatcher>) resultListeners) {
                    if (captureMatcher.onCaptureResult(totalCaptureResult)) {
                        matched.add(captureMatcher);
                    }
                }
                if (!matched.isEmpty()) {
                    resultListeners.removeAll(matched);
                }
                return;
            case 14:
                Surface surface = (Surface) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                // The Surface is released before the SurfaceTexture it wraps.
                surface.release();
                surfaceTexture.release();
                return;
            case 15:
                CameraFacade attachedFacade = (CameraFacade) this.payload;
                ResultCallback attachCallback = (ResultCallback) this.target;
                RepeatingUseCase repeatingUseCase = attachedFacade.repeatingUseCase;
                // With no repeating use case the answer is false, and no attach lookup is done.
                if (repeatingUseCase == null) {
                    attachCallback.complete(Boolean.FALSE);
                } else {
                    String useCaseId = CameraFacade.idOf(repeatingUseCase);
                    attachCallback.complete(attachedFacade.attachState.isAttached(useCaseId));
                }
                return;
            case 16:
                CameraFacade cameraFacade = (CameraFacade) this.target;
                String useCaseName = (String) this.payload;
                cameraFacade.debugLog("Use case " + useCaseName + " INACTIVE", null);
                LinkedHashMap useCaseStates = cameraFacade.attachState.states;
                // A use case going inactive keeps its entry while still attached. It is removed
                // only once it is neither active nor attached. The session config is rebuilt
                // whether or not the name was known.
                if (useCaseStates.containsKey(useCaseName)) {
                    UseCaseState useCaseState = (UseCaseState) useCaseStates.get(useCaseName);
                    useCaseState.active = false;
                    if (!useCaseState.attached) {
                        useCaseStates.remove(useCaseName);
                    }
                }
                cameraFacade.updateSessionConfig();
                return;
            case 17:
                ((ConfigDispatcher) this.target).dispatch((ConfigUpdate) this.payload);
                return;
            case 18:
                CameraHost listenerHost = (CameraHost) this.target;
                CaptureResultListener resultListener = (CaptureResultListener) this.payload;
                listenerHost.sessionCallback.resultListeners.remove(resultListener);
                return;
            case 19:
                ((SessionTask) this.payload).bindCompleter((ResultCallback) this.target);
                return;
            case 20:
                DocumentScannerCameraActivity documentScannerCameraActivity = (DocumentScannerCameraActivity) this.target;
                String str2 = (String) this.payload;
                // Messages posted after scanning stops or the activity closes are dropped.
                if (documentScannerCameraActivity.scanning && !documentScannerCameraActivity.closed) {
                    documentScannerCameraActivity.showMessage(null, str2);
                    return;
                }
                return;
            case 21:
                DocumentScannerCameraActivity documentScannerCameraActivity2 = (DocumentScannerCameraActivity) this.target;
                EditText editText = (EditText) this.payload;
                // Focus and keyboard are requested only while the edit dialog exists. A null or
                // non-matching service is skipped quietly.
                if (documentScannerCameraActivity2.editDialog != null) {
                    editText.requestFocus();
                    Object systemService = documentScannerCameraActivity2.getSystemService("input_method");
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                    return;
                }
                return;
            case 22:
                ((View) this.target).animate().alpha(0.0f).setDuration(160L).setInterpolator(new DecelerateInterpolator()).setListener(new RemoveViewListener((View) this.target, (DocumentScannerCameraActivity) this.payload)).start();
                return;
            case 23:
                MainActivity mainActivity = (MainActivity) this.target;
                Map controlRequest = (Map) this.payload;
                PlatformChannel methodChannel = mainActivity.methodChannel;
                // Without a method channel the request is dropped. A null result callback means no
                // reply is awaited.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("routeSimulationControlRequested", controlRequest, null);
                }
                return;
            case 24:
                RouteFloatingController movedController = (RouteFloatingController) this.target;
                FrameLayout floatingView = (FrameLayout) this.payload;
                WindowManager.LayoutParams currentParams = movedController.layoutParams;
                if (currentParams != null) {
                    // The position is clamped before the window update. It is saved even when
                    // updateViewLayout throws, so the stored x and y follow the clamped params.
                    movedController.clampPosition(currentParams, floatingView);
                    try {
                        movedController.windowManager.updateViewLayout(floatingView, currentParams);
                    } catch (Throwable ignored) {
                        // Failures to update the overlay are ignored.
                    }
                    movedController.savePosition(currentParams);
                }
                return;
            case 25:
                // Builds the floating panel on first use, then refreshes it from the snapshot.
                RouteFloatingController controller = (RouteFloatingController) this.target;
                Snapshot snapshot = (Snapshot) this.payload;
                double progress = snapshot.progress;
                String title = snapshot.title;
                // state must be non-null, since it is compared with equals below. "paused" and
                // "completed" are special; any other value is shown as running.
                String state = snapshot.state;
                View rootView = controller.rootView;
                // The view tree and window are built only when rootView is null. Later snapshots
                // reuse the views held by the controller.
                if (rootView == null) {
                    Context context = controller.context;
                    FrameLayout container = new FrameLayout(context);
                    container.setElevation(controller.dp(16.0f));
                    container.setBackgroundColor(0);
                    LinearLayout panel = new LinearLayout(context);
                    panel.setOrientation(LinearLayout.VERTICAL);
                    panel.setPadding(controller.dp(10), controller.dp(10), controller.dp(10), controller.dp(10));
                    panel.setBackground(controller.createPanelBackground());
                    controller.panel = panel;
                    LinearLayout header = new LinearLayout(context);
                    header.setGravity(Gravity.CENTER_VERTICAL);
                    header.setPadding(controller.dp(5), 0, 0, 0);
                    header.setBackground(RouteFloatingController.roundedBackground(0, controller.dp(12), 0, 0));
                    Ref.FloatRef downPoint = new Ref.FloatRef();
                    Ref.FloatRef lastPoint = new Ref.FloatRef();
                    Ref.IntRef downOffset = new Ref.IntRef();
                    Ref.IntRef lastOffset = new Ref.IntRef();
                    Ref.BooleanRef dragging = new Ref.BooleanRef();
                    // One drag state set is shared by the touch listener, so a drag carries from
                    // down to later moves on the header.
                    header.setOnTouchListener(new DragTouchListener(controller, downPoint, lastPoint, downOffset, lastOffset, dragging, container));
                    header.setOnClickListener(new FloatingClickListener(controller, 0));
                    controller.header = header;
                    FrameLayout iconFrame = new FrameLayout(context);
                    iconFrame.setBackground(RouteFloatingController.roundedBackground(Color.rgb(231, 240, 255), controller.dp(15), 0, 0));
                    iconFrame.setLayoutParams(new LinearLayout.LayoutParams(controller.dp(30), controller.dp(30)));
                    ImageView iconView = new ImageView(context);
                    iconView.setImageResource(R.drawable.ic_floating_location);
                    iconView.setColorFilter(Color.rgb(37, 99, 235));
                    iconView.setLayoutParams(new FrameLayout.LayoutParams(controller.dp(19), controller.dp(19), Gravity.CENTER));
                    iconFrame.addView(iconView);
                    controller.header.addView(iconFrame);
                    TextView titleView = new TextView(context);
                    titleView.setTextColor(Color.rgb(28, 42, 49));
                    titleView.setTextSize(13.0f);
                    Typeface boldTypeface = Typeface.DEFAULT_BOLD;
                    titleView.setTypeface(boldTypeface);
                    titleView.setMaxLines(1);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, controller.dp(25), 1.0f);
                    titleParams.gravity = Gravity.CENTER_VERTICAL;
                    titleParams.setMarginStart(controller.dp(6));
                    titleView.setLayoutParams(titleParams);
                    controller.titleView = titleView;
                    controller.header.addView(controller.titleView);
                    TextView statusView = new TextView(context);
                    statusView.setTextSize(10.0f);
                    statusView.setTypeface(boldTypeface);
                    statusView.setGravity(Gravity.CENTER);
                    statusView.setMaxLines(1);
                    statusView.setPadding(controller.dp(8), 0, controller.dp(8), 0);
                    statusView.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, controller.dp(24));
                    statusParams.setMarginStart(controller.dp(4));
                    statusParams.setMarginEnd(controller.dp(2));
                    statusView.setLayoutParams(statusParams);
                    controller.statusView = statusView;
                    controller.header.addView(controller.statusView);
                    TextView collapseButton = new TextView(context);
                    collapseButton.setText("\u00d7");
                    collapseButton.setTextColor(Color.rgb(104, 120, 124));
                    collapseButton.setTextSize(22.0f);
                    collapseButton.setGravity(Gravity.CENTER);
                    collapseButton.setContentDescription("\u6536\u8d77\u8def\u7ebf\u60ac\u6d6e\u63a7\u5236");
                    collapseButton.setVisibility(View.GONE);
                    collapseButton.setLayoutParams(new LinearLayout.LayoutParams(controller.dp(30), controller.dp(30)));
                    collapseButton.setOnClickListener(new FloatingClickListener(controller, 1));
                    controller.collapseButton = collapseButton;
                    controller.header.addView(controller.collapseButton);
                    panel.addView(controller.header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controller.dp(38)));
                    RoutePreviewView previewView = new RoutePreviewView(controller, context);
                    previewView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controller.dp(122));
                    previewParams.topMargin = controller.dp(6);
                    previewView.setLayoutParams(previewParams);
                    controller.previewView = previewView;
                    panel.addView(previewView);
                    TextView distanceView = new TextView(context);
                    distanceView.setTextColor(Color.rgb(95, 108, 119));
                    distanceView.setTextSize(11.0f);
                    distanceView.setTypeface(boldTypeface);
                    distanceView.setGravity(Gravity.CENTER_VERTICAL);
                    distanceView.setVisibility(View.GONE);
                    distanceView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controller.dp(30)));
                    controller.distanceView = distanceView;
                    panel.addView(distanceView);
                    ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                    // A max of 1000 gives the bar a finer step than whole percent, for example
                    // 0.4567 sets 456.
                    progressBar.setMax(1000);
                    progressBar.setProgressTintList(ColorStateList.valueOf(Color.rgb(37, 99, 235)));
                    progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.rgb(224, 230, 235)));
                    progressBar.setVisibility(View.GONE);
                    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controller.dp(4));
                    progressParams.bottomMargin = controller.dp(8);
                    progressBar.setLayoutParams(progressParams);
                    controller.progressBar = progressBar;
                    panel.addView(progressBar);
                    LinearLayout controlsRow = new LinearLayout(context);
                    controlsRow.setOrientation(LinearLayout.HORIZONTAL);
                    controlsRow.setVisibility(View.GONE);
                    controlsRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controller.dp(42)));
                    controller.controlsRow = controlsRow;
                    Button pauseButton = controller.createButton("\u6682\u505c");
                    ViewGroup.MarginLayoutParams pauseParams = new LinearLayout.LayoutParams(0, controller.dp(40), 1.0f);
                    pauseParams.setMarginEnd(controller.dp(5));
                    pauseButton.setLayoutParams(pauseParams);
                    pauseButton.setOnClickListener(new FloatingClickListener(controller, 2));
                    controller.pauseButton = pauseButton;
                    controlsRow.addView(pauseButton);
                    Button controlButton = controller.createButton("\u63a7\u5236\u9875");
                    controlButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_floating_control, 0, 0, 0);
                    ViewGroup.MarginLayoutParams controlParams = new LinearLayout.LayoutParams(0, controller.dp(40), 1.0f);
                    controlParams.setMarginStart(controller.dp(5));
                    controlButton.setLayoutParams(controlParams);
                    controlButton.setOnClickListener(new FloatingClickListener(controller, 3));
                    controlsRow.addView(controlButton);
                    panel.addView(controlsRow);
                    // The panel width and the window width below use the same expanded test and
                    // must match: 284 dp expanded, 60 dp collapsed.
                    int panelWidth = controller.expanded ? controller.dp(284) : controller.dp(60);
                    container.addView(panel, new FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.setOnClickListener(new FloatingClickListener(controller, 4));
                    container.setContentDescription("\u8def\u7ebf\u6a21\u62df\u60ac\u6d6e\u63a7\u5236");
                    controller.rootView = container;
                    SharedPreferences prefs = controller.prefs;
                    int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                    int windowWidth = controller.expanded ? controller.dp(284) : controller.dp(60);
                    WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                    windowParams.gravity = Gravity.TOP | Gravity.START;
                    // The saved position is restored, with 12 dp and 180 dp as defaults when
                    // nothing is stored.
                    windowParams.x = prefs.getInt("x", controller.dp(12));
                    windowParams.y = prefs.getInt("y", controller.dp(180));
                    controller.layoutParams = windowParams;
                    Object addResult;
                    try {
                        controller.windowManager.addView(container, windowParams);
                        addResult = Unit.INSTANCE;
                    } catch (Throwable th) {
                        addResult = ResultKt.createFailure(th);
                    }
                    // If addView fails, controller.rootView is reset so the next snapshot tries to
                    // build again. The local rootView still points at the container for the rest
                    // of this run.
                    if (ResultUtils.exceptionOf(addResult) != null) {
                        controller.rootView = null;
                    }
                    rootView = container;
                }
                TextView currentTitle = controller.titleView;
                if (currentTitle != null) {
                    currentTitle.setText(title);
                }
                TextView currentStatus = controller.statusView;
                if (currentStatus != null) {
                    currentStatus.setText(state.equals("paused") ? "\u5df2\u6682\u505c"
                            : state.equals("completed") ? "\u5df2\u5230\u7ec8\u70b9" : "\u8fd0\u884c\u4e2d");
                    Pair statusColors;
                    if (state.equals("paused")) {
                        statusColors = new Pair(Integer.valueOf(Color.rgb(151, 105, 24)), Integer.valueOf(Color.rgb(255, 246, 224)));
                    } else if (state.equals("completed")) {
                        statusColors = new Pair(Integer.valueOf(Color.rgb(93, 105, 116)), Integer.valueOf(Color.rgb(238, 242, 245)));
                    } else {
                        statusColors = new Pair(Integer.valueOf(Color.rgb(31, 101, 214)), Integer.valueOf(Color.rgb(233, 241, 255)));
                    }
                    int statusTextColor = ((Number) statusColors.getFirst()).intValue();
                    int statusBackgroundColor = ((Number) statusColors.getSecond()).intValue();
                    currentStatus.setTextColor(statusTextColor);
                    currentStatus.setBackground(RouteFloatingController.roundedBackground(statusBackgroundColor, controller.dp(12), 0, 0));
                }
                TextView currentDistance = controller.distanceView;
                if (currentDistance != null) {
                    String moved = RouteFloatingController.formatDistance(snapshot.movedDistance);
                    String total = RouteFloatingController.formatDistance(snapshot.totalDistance);
                    // The percent is truncated and then clamped, for example 0.456 gives 45, 1.3
                    // gives 100 and -0.2 gives 0.
                    int percent = RangesKt.coerceIn((int) (100 * progress), 0, 100);
                    currentDistance.setText("\u5df2\u79fb\u52a8 " + moved + "  \u00b7  \u603b\u91cc\u7a0b " + total + "  \u00b7  "
                            + percent + "%");
                }
                ProgressBar currentProgress = controller.progressBar;
                if (currentProgress != null) {
                    // The progress is clamped to 0..1 before scaling to the 0..1000 bar range.
                    currentProgress.setProgress((int) (RangesKt.coerceIn(snapshot.progress, 0.0, 1.0) * 1000));
                }
                Button currentPause = controller.pauseButton;
                if (currentPause != null) {
                    currentPause.setText(state.equals("paused") ? "\u7ee7\u7eed"
                            : state.equals("completed") ? "\u5df2\u5230\u7ec8\u70b9" : "\u6682\u505c");
                    currentPause.setCompoundDrawablesWithIntrinsicBounds(state.equals("paused") ? R.drawable.ic_floating_play
                            : state.equals("completed") ? 0 : R.drawable.ic_floating_pause, 0, 0, 0);
                    // A completed route greys out the button; any other state uses white on blue.
                    // Text color and icon tint are set together.
                    if (state.equals("completed")) {
                        currentPause.setTextColor(Color.rgb(104, 116, 123));
                        currentPause.setCompoundDrawableTintList(ColorStateList.valueOf(Color.rgb(104, 116, 123)));
                        currentPause.setBackground(RouteFloatingController.roundedBackground(Color.rgb(239, 243, 246), controller.dp(10), 0, 0));
                    } else {
                        currentPause.setTextColor(Color.WHITE);
                        currentPause.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
                        currentPause.setBackground(RouteFloatingController.roundedBackground(Color.rgb(37, 99, 235), controller.dp(10), 0, 0));
                    }
                }
                View pauseView = controller.pauseButton;
                if (pauseView != null) {
                    // The button is disabled only when completed, and its alpha drops to 0.62 in
                    // the same case.
                    pauseView.setEnabled(!state.equals("completed"));
                }
                View fadedView = controller.pauseButton;
                if (fadedView != null) {
                    fadedView.setAlpha(state.equals("completed") ? 0.62f : 1.0f);
                }
                RoutePreviewView currentPreview = controller.previewView;
                if (currentPreview != null) {
                    currentPreview.snapshot = snapshot;
                    // The snapshot is stored and its layout recomputed before refresh and
                    // invalidate, so the redraw uses the new data.
                    currentPreview.layoutData = currentPreview.computeLayout(snapshot);
                    currentPreview.refresh();
                    currentPreview.invalidate();
                }
                rootView.setContentDescription(title + "\u8def\u7ebf\u60ac\u6d6e\u63a7\u5236\uff0c" + (int) (progress * 100)
                        + "%\uff0c\u70b9\u51fb\u5c55\u5f00");
                // The whole panel is re-laid out, since view texts and visibility may have changed
                // size.
                rootView.requestLayout();
                return;
            case 26:
                FileAccessRequester accessRequester = (FileAccessRequester) this.target;
                BlackBoxCore blackBoxCore = (BlackBoxCore) this.payload;
                // Any Throwable from the access request is swallowed; nothing is reported back.
                try {
                    blackBoxCore.requestAllFilesAccess(accessRequester.activity);
                } catch (Throwable ignored) {
                    // A failed request is ignored.
                }
                return;
            case 27:
                ((ActionResult) this.target).success((Map) this.payload);
                return;
            case 28:
                ((ActionResult) this.target).fail(this.payload instanceof IllegalArgumentException ? "invalid_argument" : "native_error", ((Throwable) this.payload).getMessage(), null);
                return;
            default:
                // The default branch expects a LogSendListener target and an Exception payload.
                BlackBoxCore.e((BlackBoxCore.LogSendListener) this.target, (Exception) this.payload);
                return;
        }
    }
}

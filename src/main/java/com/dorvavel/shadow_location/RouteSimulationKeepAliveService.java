package com.dorvavel.shadow_location;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.bridge.TaskRunnable;
import app.scan.KeepAliveTask;
import app.scan.RouteFloatingController;
import app.scan.RouteSession;
import app.scan.Snapshot;

/**
 * Keeps a route simulation alive while the app is in the background: holds the running sessions
 * the Dart side starts, updates and stops over MainActivity's channel, shows the latest one in the
 * floating window, and releases a session with reason "expired" when no update comes within
 * KEEP_ALIVE_MS.
 */
public final class RouteSimulationKeepAliveService extends Service {
    public static final Companion Companion = new Companion();
    public static final long KEEP_ALIVE_MS = 120_000L;

    public final Map<String, RouteSession> sessions = new LinkedHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RouteFloatingController controller;

    @Override
    public void onCreate() {
        super.onCreate();
        controller = new RouteFloatingController(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Action "stop" releases the state map's session; any other starts or updates it. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<?, ?> state = intent != null ? (Map<?, ?>) intent.getSerializableExtra("state") : null;
        if (state != null) {
            Snapshot snapshot = Snapshot.fromMap(state);
            if ("stop".equals(intent.getAction())) {
                releaseSession(snapshot.id, "stopped");
            } else {
                RouteSession session = sessions.computeIfAbsent(snapshot.id, RouteSession::new);
                session.snapshot = snapshot;
                handler.removeCallbacks(session.expiry);
                handler.postDelayed(session.expiry = new KeepAliveTask(this, session, 0), KEEP_ALIVE_MS);
                handler.post(new KeepAliveTask(this, session, 1));
            }
        }
        stopWhenIdle();
        return START_NOT_STICKY;
    }

    /** Shows the session's latest state in the floating window. */
    public void emitState(String id) {
        RouteSession session = sessions.get(id);
        if (session != null) {
            controller.show(session.snapshot);
        }
    }

    /** Drops the session and tells the Dart side why. */
    public void releaseSession(String id, String reason) {
        RouteSession session = sessions.remove(id);
        if (session == null) {
            return;
        }
        handler.removeCallbacks(session.expiry);
        Companion.request(id, "release", reason);
        stopWhenIdle();
    }

    private void stopWhenIdle() {
        if (sessions.isEmpty()) {
            controller.dismiss();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        controller.dismiss();
        controller.tileExecutor.shutdown();
        super.onDestroy();
    }

    /** The service's side that MainActivity and the floating window call. */
    public static final class Companion {
        private WeakReference<MainActivity> host = new WeakReference<>(null);

        /** Hands the Dart side's state map to the service; "start" first asks for the overlay permission if missing. */
        public void send(MainActivity activity, String action, Object state) {
            host = new WeakReference<>(activity);
            if ("start".equals(action) && !Settings.canDrawOverlays(activity)) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            }
            HashMap<Object, Object> map = state instanceof Map ? new HashMap<>((Map<?, ?>) state) : new HashMap<>();
            activity.startService(new Intent(action, null, activity, RouteSimulationKeepAliveService.class).putExtra("state", map));
        }

        /** Sends routeSimulationControlRequested to the Dart side (TaskRunnable 23); dropped without MainActivity. */
        public void request(String sessionId, String action, String reason) {
            MainActivity activity = host.get();
            if (activity == null) {
                return;
            }
            Map<String, Object> request = new HashMap<>();
            request.put("sessionId", sessionId);
            request.put("action", action);
            if (reason != null) {
                request.put("reason", reason);
            }
            activity.runOnUiThread(new TaskRunnable(activity, 23, request));
        }
    }
}

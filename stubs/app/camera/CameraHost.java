// Stand-in for the camera library's camera control: its session update id, capture listeners and
// session callback.
package app.camera;

public final class CameraHost {
    public app.preview.ListenerRegistry listenerRegistry = new app.preview.ListenerRegistry();
    public CameraCallbackHolder sessionCallback = new CameraCallbackHolder();
    public volatile long sessionUpdateId;

    public void addCaptureListener(SessionUpdateListener listener) {
        sessionCallback.resultListeners.add(listener);
    }

    public long getSessionUpdateId() {
        return sessionUpdateId;
    }
}

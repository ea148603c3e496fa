// Stand-in for the camera library's session-update matcher: a capture result whose request tag
// carries the awaited update id (or a later one) completes the waiter.
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

public final class SessionUpdateListener implements CaptureMatcher {
    private final long updateId;
    private final app.futures.ResultCallback callback;

    public SessionUpdateListener(long updateId, app.futures.ResultCallback callback) {
        this.updateId = updateId;
        this.callback = callback;
    }

    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        Object tag = result.getRequest() != null ? result.getRequest().getTag() : null;
        if (tag instanceof Number && ((Number) tag).longValue() >= updateId) {
            callback.complete(null);
            return true;
        }
        return false;
    }
}

// Stand-in for a processor's surface-request cancellation listener: a cancelled request hands its
// surface back so the processor frees it.
package app.task;

public final class RequestCancelCallback implements Runnable {
    private final app.core.PreviewFrameRequest request;

    public RequestCancelCallback(SurfaceRenderer renderer, int kind, app.core.PreviewFrameRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.release();
    }
}

// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.task;

public final class RequestCancelCallback implements Runnable {
    public RequestCancelCallback(SurfaceRenderer renderer, int kind, app.core.PreviewFrameRequest request) {
    }

    @Override
    public void run() {
    }
}

// Stand-in for CameraX's ImageAnalysis use case (renamed): hands frames to its analyzer.
package androidx.camera.core;

public final class ImageAnalysis {
    public final androidx.camera.core.impl.ImageAnalysisConfig config;
    public final Object p = new Object();
    public final ImageAnalysisAbstractAnalyzer o = new ImageAnalysisAbstractAnalyzer();
    public Object q;
    public boolean attached;
    private final java.util.concurrent.atomic.AtomicBoolean inFlight = new java.util.concurrent.atomic.AtomicBoolean();

    public ImageAnalysis(androidx.camera.core.impl.ImageAnalysisConfig config) {
        this.config = config;
    }

    public void m() {
        attached = true;
    }

    /** Delivers one frame to the analyzer on its executor. */
    public void deliver(Object frame) {
        app.scan.FrameAnalyzer analyzer;
        java.util.concurrent.Executor executor;
        synchronized (o.d0) {
            analyzer = o.a;
            executor = o.x;
        }
        // Keep only the latest frame: a frame arriving while one is analysed is dropped.
        if (analyzer != null && executor != null && inFlight.compareAndSet(false, true)) {
            try {
                executor.execute(() -> {
                    try {
                        analyzer.analyze(frame);
                    } finally {
                        inFlight.set(false);
                    }
                });
            } catch (RuntimeException rejected) {
                inFlight.set(false);
            }
        }
    }
}

// Stand-in for CameraX's ImageAnalysis use case and its builder: hands frames to its analyzer.
package androidx.camera.core;

import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.MutableOptionsBundle;

public final class ImageAnalysis {
    /** Holds the option bundle. */
    public static final class Builder {
        public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();
    }

    public final ImageAnalysisConfig config;
    public final Object analysisLock = new Object();
    public final ImageAnalysisAbstractAnalyzer imageAnalysisAbstractAnalyzer = new ImageAnalysisAbstractAnalyzer();
    public Object subscribedAnalyzer;
    public boolean attached;
    private final java.util.concurrent.atomic.AtomicBoolean inFlight = new java.util.concurrent.atomic.AtomicBoolean();

    public ImageAnalysis(ImageAnalysisConfig config) {
        this.config = config;
    }

    public void notifyActive() {
        attached = true;
    }

    /** Delivers one frame to the analyzer on its executor. */
    public void deliver(Object frame) {
        app.scan.FrameAnalyzer analyzer;
        java.util.concurrent.Executor executor;
        synchronized (imageAnalysisAbstractAnalyzer.analyzerLock) {
            analyzer = imageAnalysisAbstractAnalyzer.subscribedAnalyzer;
            executor = imageAnalysisAbstractAnalyzer.userExecutor;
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

// Stand-in for CameraX's ImageAnalysisAbstractAnalyzer: holds the analyzer and its executor.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysisAbstractAnalyzer {
    public final Object analyzerLock = new Object();
    public app.scan.FrameAnalyzer subscribedAnalyzer;
    public Executor userExecutor;
}

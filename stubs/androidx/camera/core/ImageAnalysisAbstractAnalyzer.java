// Stand-in for CameraX's ImageAnalysis analyzer holder (renamed).
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysisAbstractAnalyzer {
    public final Object d0 = new Object();
    public app.scan.FrameAnalyzer a;
    public Executor x;
}

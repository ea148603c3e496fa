// Stand-in for CameraX's ImageAnalysis analyzer holder (renamed).
package v;

import java.util.concurrent.Executor;

public final class d0_2 {
    public final Object d0 = new Object();
    public app.scan.FrameAnalyzer a;
    public Executor x;
}

// Stand-in for the camera library's GL renderer (no GL here): its texture, GL thread and the
// output surfaces it draws to.
package app.task;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlRenderer {
    public Thread glThread;
    public AtomicBoolean initialized = new AtomicBoolean();
    public int textureId;
    public final Set<Surface> outputs = new LinkedHashSet<>();

    public void registerOutputSurface(Surface surface) {
        outputs.add(surface);
    }

    public void unregisterOutputSurface(Surface surface) {
        outputs.remove(surface);
    }
}

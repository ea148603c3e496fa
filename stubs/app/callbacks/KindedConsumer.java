// Stand-in for a processor's output-close listener: closes the output and stops drawing to its
// surface (kind 1 the surface processor, kind 2 the dual one).
package app.callbacks;

import android.view.Surface;

import app.core.OutputEvent;
import app.function.ResultConsumer;
import app.task.CameraOutputTarget;
import app.task.SurfaceRenderer;

public final class KindedConsumer implements ResultConsumer {
    private final SurfaceRenderer owner;
    private final CameraOutputTarget target;

    public KindedConsumer(Object owner, int kind, CameraOutputTarget target) {
        this.owner = (SurfaceRenderer) owner;
        this.target = target;
    }

    @Override
    public void accept(OutputEvent event) {
        target.close();
        Surface removed = (Surface) owner.outputSurfaces.remove(target);
        if (removed != null) {
            (owner instanceof app.render.DualSurfaceRenderer ? ((app.render.DualSurfaceRenderer) owner).glRenderer : owner.glRenderer)
                    .unregisterOutputSurface(removed);
        }
    }
}

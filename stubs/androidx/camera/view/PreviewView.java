// Stand-in for CameraX's PreviewView: a view that shows the camera's picture.
package androidx.camera.view;

import android.content.Context;
import android.widget.ImageView;

public final class PreviewView extends ImageView {
    public PreviewView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public Object getSurfaceProvider() {
        return this;
    }
}

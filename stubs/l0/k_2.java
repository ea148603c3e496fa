// Stand-in for CameraX's PreviewView (renamed): a view that shows the camera's picture.
package l0;

import android.content.Context;
import android.widget.ImageView;

public final class k_2 extends ImageView {
    public k_2(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public Object getSurfaceProvider() {
        return this;
    }
}

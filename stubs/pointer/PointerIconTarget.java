// Stand-in for the Flutter engine (renamed).
package pointer;

import android.content.Context;

public class PointerIconTarget extends render.RenderView {
    public PointerIconTarget(Context context) {
        super(context);
    }
}

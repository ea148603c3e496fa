// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package pointer;

import android.content.Context;

public class PointerIconTarget extends render.RenderView {
    public PointerIconTarget(Context context) {
        super(context);
    }
}

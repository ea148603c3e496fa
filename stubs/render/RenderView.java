// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package render;

import android.content.Context;
import android.view.View;

public class RenderView extends View {
    public RenderView(Context context) {
        super(context);
    }
}

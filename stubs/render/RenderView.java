// Stand-in for the Flutter engine (renamed).
package render;

import android.content.Context;
import android.view.View;

public class RenderView extends View {
    public RenderView(Context context) {
        super(context);
    }
}

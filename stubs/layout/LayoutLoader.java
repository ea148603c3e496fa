// Stand-in for a layout loader: inflates the layout resource.
package layout;

import android.content.Context;
import android.view.LayoutInflater;

public final class LayoutLoader {
    public void load(Context context, int resId) {
        LayoutInflater.from(context).inflate(resId, null);
    }
}

// Stand-in for the webview plugin's API host (its registrar, codec holder and View API): runs the
// View operations of the scroll channels (index as AppHelpers.setUpScrollChannels gives it).
package app.channel;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public class InstanceHost {
    public app.registry.InstanceHolder registrar;
    public app.registry.InstanceHolder holder;

    public Object scroll(int index, View view, List args) {
        switch (index) {
            case 0: view.scrollTo(arg(args, 1), arg(args, 2)); break;
            case 1: view.scrollBy(arg(args, 1), arg(args, 2)); break;
            case 2: return Arrays.asList((long) view.getScrollX(), (long) view.getScrollY());
            case 3: view.setVerticalScrollBarEnabled((Boolean) args.get(1)); break;
            case 4: view.setHorizontalScrollBarEnabled((Boolean) args.get(1)); break;
            case 5: view.setOverScrollMode(arg(args, 1)); break;
            default: view.setOnApplyWindowInsetsListener((v, insets) -> android.view.WindowInsets.CONSUMED); break;
        }
        return null;
    }

    private static int arg(List args, int i) {
        return ((Number) args.get(i)).intValue();
    }
}

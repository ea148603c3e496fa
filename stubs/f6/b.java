// Stand-in for renamed Kotlin and layout helpers: a row or column, a hash step, a template end.
package f6;

import android.content.Context;
import android.widget.LinearLayout;

public final class b {
    public static LinearLayout n(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static int B(int hash, int multiplier, String value) {
        return (value.hashCode() + hash) * multiplier;
    }

    public static String v(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}

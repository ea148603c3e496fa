// Stand-in for renamed Kotlin hash-combining and concatenation helpers.
package compose;

import android.content.Context;
import android.widget.LinearLayout;

public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static int hashStep(int hash, int multiplier, String value) {
        return (value.hashCode() + hash) * multiplier;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static LinearLayout newLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }
}

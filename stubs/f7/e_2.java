// Stand-in for the renamed Kotlin listOf(element).
package f7;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public static List i(Object element) {
        List out = new ArrayList();
        out.add(element);
        return out;
    }
}

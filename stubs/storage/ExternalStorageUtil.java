// Stand-in for the renamed Kotlin listOf(element).
package storage;

import java.util.Collections;
import java.util.List;

public final class ExternalStorageUtil {
    private ExternalStorageUtil() {
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}

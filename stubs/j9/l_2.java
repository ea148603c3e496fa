// Stand-in for the renamed Kotlin collectionSizeOrDefault.
package j9;

import java.util.Collection;

public final class l_2 {
    public static int t(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}

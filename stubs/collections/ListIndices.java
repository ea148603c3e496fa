// Stand-in for the renamed Kotlin lastIndex.
package collections;

import java.util.List;

public final class ListIndices {
    private ListIndices() {
    }

    public static int lastIndex(List items) {
        return items.size() - 1;
    }
}

// Stand-in for the renamed Kotlin collectionSizeOrDefault (a capacity for a copy).
package collections;

import java.util.Collection;

public final class CollectionCopier {
    private CollectionCopier() {
    }

    public static int sizeHint(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static int copy(Iterable items) {
        return sizeHint(items);
    }
}

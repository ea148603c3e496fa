// Stand-in for the renamed Kotlin collectionSizeOrDefault(10), a capacity for a copy, called under
// three names.
package collections;

import java.util.Collection;

public final class CollectionCopier {
    private CollectionCopier() {
    }

    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static int sizeHint(Iterable items) {
        return sizeOrDefault(items);
    }

    public static int copy(Iterable items) {
        return sizeOrDefault(items);
    }
}

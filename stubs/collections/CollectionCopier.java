// Stand-in for the renamed Kotlin collectionSizeOrDefault(10).
package collections;

import java.util.Collection;

public final class CollectionCopier {
    private CollectionCopier() {
    }

    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}

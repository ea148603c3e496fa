// Stand-in for a renamed Kotlin runtime helper: a read-only list over getSize() and get(int).
package collections;

import java.util.AbstractList;

public abstract class ReadOnlyList extends AbstractList {
    public ReadOnlyList(int unused) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}

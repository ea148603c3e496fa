// Stand-in for the renamed Kotlin generateSequence(seedFunction, nextFunction).
package sequences;

import callbacks.PathMapper;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class GeneratedSequence implements Iterable {
    public final v9.a_2 seed;
    public final PathMapper next;

    public GeneratedSequence(v9.a_2 seed, PathMapper next) {
        this.seed = seed;
        this.next = next;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            Object item;
            boolean started;

            @Override
            public boolean hasNext() {
                if (!started) {
                    started = true;
                    item = seed.a();
                }
                return item != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                Object out = item;
                item = next.map(out);
                return out;
            }
        };
    }
}

// Kotlin's generateSequence(seedFunction, nextFunction), which Java cannot call apart from its
// generateSequence(seed, nextFunction) overload.
package sequences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class GeneratedSequence implements Iterable {
    public final Function0 seed;
    public final Function1 next;

    public GeneratedSequence(Function0 seed, Function1 next) {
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
                    item = seed.invoke();
                }
                return item != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                Object out = item;
                // Kotlin calls nextFunction only when the following item is requested; this stub
                // calls it eagerly here.
                item = next.invoke(out);
                return out;
            }
        };
    }
}

// Stand-in for the coroutine library's safe collector (renamed): forwards values to its sink
// until it is released.
package sink;

import flow.ValueSink;
import kotlin.coroutines.CoroutineContext;

public final class GuardedSink implements ValueSink {
    private ValueSink sink;
    public final CoroutineContext context;

    public GuardedSink(ValueSink sink, CoroutineContext context) {
        this.sink = sink;
        this.context = context;
    }

    @Override
    public void emit(Object value) {
        if (sink == null) {
            throw new IllegalStateException("Flow invariant is violated: emission after release");
        }
        sink.emit(value);
    }

    public void release() {
        sink = null;
    }
}

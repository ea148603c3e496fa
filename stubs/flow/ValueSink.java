// Stand-in for a coroutine flow collector (renamed): receives the values a block emits.
package flow;

public interface ValueSink {
    void emit(Object value);
}

// Stand-in for a flow's producer block (renamed).
package block;

public interface StreamBlock {
    void run(sink.GuardedSink sink);
}

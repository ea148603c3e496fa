// Stand-in for the renamed task type that BridgeTask implements: one call run off the main thread.
package tasks;

public interface Task {
    Object dispatch();
}

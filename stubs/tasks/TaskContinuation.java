// Compile-only stand-in for the Play-services task continuation (renamed); the issue that owns that code fills its behaviour.
package tasks;

public interface TaskContinuation {
    Object handleAppSetIdResult(TaskResult task);
}

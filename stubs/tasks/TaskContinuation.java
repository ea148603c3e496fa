// Stand-in for the Play-services task continuation (renamed).
package tasks;

public interface TaskContinuation {
    Object handleAppSetIdResult(TaskResult task);
}

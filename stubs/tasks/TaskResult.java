// Stand-in for the Play-services task (renamed).
package tasks;

public class TaskResult {
    public boolean canceled;
    private Exception exception;

    public boolean isSuccessful() {
        // Play's Task also requires completion; this doesn't.
        return exception == null && !canceled;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}

// Stand-in for the Play services task completion source (renamed).
package gmstasks;

import future.PendingResult;

public class TaskSource {
    public static final class Task extends PendingResult<Object> {
        public void setResult(Object value) {
            complete(value);
        }
    }

    public final Task task = new Task();
}

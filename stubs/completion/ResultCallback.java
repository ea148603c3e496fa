// Stand-in for the camera library's future completer under the name the future callback uses:
// set completes its future, setException fails it.
package completion;

public class ResultCallback extends app.futures.ResultCallback {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        fail(error);
    }
}

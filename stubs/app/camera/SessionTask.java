// Stand-in for a camera library task whose completer the caller binds: its result goes there.
package app.camera;

public class SessionTask {
    public app.futures.ResultCallback completer;

    public void bindCompleter(app.futures.ResultCallback callback) {
        completer = callback;
    }
}

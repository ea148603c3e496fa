// Stand-in for the camera library's listenable future that a completer resolves.
package app.future;

public class FutureChain extends future.PendingResult<Object> {
}

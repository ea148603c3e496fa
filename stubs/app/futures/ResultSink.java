// Stand-in for the camera library's completer cancellation hook holder.
package app.futures;

public class ResultSink {
}

// Stand-in for the Play-services task completion source.
package tasks;

public class CompletionSource {
}

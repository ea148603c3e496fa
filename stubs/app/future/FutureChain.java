// Compile-only stand-in for the camera library's listenable future (issue 7/12 fills it).
package app.future;

public class FutureChain {
}

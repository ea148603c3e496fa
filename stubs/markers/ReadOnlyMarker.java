// Stand-in for the renamed Kotlin marker of read-only collections and iterators.
package markers;

public interface ReadOnlyMarker {
}

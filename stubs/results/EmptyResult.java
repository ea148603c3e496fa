// Stand-in for the renamed Kotlin Unit.
package results;

public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();
}

// Stand-in for the renamed Kotlin Result.exceptionOrNull.
package i9;

public final class d {
    public static Throwable a(Object result) {
        return result instanceof c_2 ? ((c_2) result).a : null;
    }
}

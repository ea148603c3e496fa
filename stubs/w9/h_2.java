// Stand-in for renamed Kotlin Intrinsics: equality and the lateinit throw.
package w9;

public final class h_2 {
    public static boolean a(Object x, Object y) {
        return x == null ? y == null : x.equals(y);
    }

    public static void e(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}

// Stand-in for the renamed Kotlin Result.exceptionOrNull.
package app.result;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOf(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}

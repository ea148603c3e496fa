// Stand-in for the renamed Kotlin closeFinally: closes, keeping the first failure.
package closeables;

import java.io.Closeable;

public final class CloseableHelper {
    private CloseableHelper() {
    }

    public static void closeFinally(Object closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            ((Closeable) closeable).close();
        } catch (Throwable closeError) {
            if (cause == null) {
                throw new RuntimeException(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }
}

// Stand-in for the renamed Kotlin closeFinally: close, keeping the first failure.
package closeables;

import java.io.Closeable;

public final class CloseableHelper {
    public static void closeFinally(Closeable c, Throwable cause) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            if (cause != null) cause.addSuppressed(t);
        }
    }
}

// Stand-in for the renamed Kotlin InputStream.readBytes.
package streams;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {
    public static byte[] readBytes(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}

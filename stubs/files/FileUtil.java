// Stand-in for the renamed Kotlin File.deleteRecursively.
package files;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }
}

// Gives a file's name, for joining a list of files.
package formatters;

import java.io.File;

import kotlin.jvm.functions.Function1;


public final class FileNameFormatter implements Function1 {
    public final int kind;

    public FileNameFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return ((File) value).getName();
    }
}

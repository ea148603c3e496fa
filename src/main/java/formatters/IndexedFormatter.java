// A renamed merged Kotlin lambda; kind 12 gives a file's name.
package formatters;

import java.io.File;

import functions.PathMapper;

public final class IndexedFormatter implements PathMapper {
    public final int kind;

    public IndexedFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return ((File) value).getName();
    }
}

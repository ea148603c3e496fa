// A renamed merged Kotlin lambda; kind 12 gives a file's name.
package formatters;

import java.io.File;

import kotlin.jvm.functions.Function1;


public final class IndexedFormatter implements Function1 {
    public final int kind;

    public IndexedFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return ((File) value).getName();
    }
}

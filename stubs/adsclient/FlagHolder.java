// Stand-in for the ads SDK's flag store (renamed): reads a flag's value.
package adsclient;

import com.google.android.gms.internal.ads.ql;

public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();

    public interface Reader {
        Object read(ql flag);
    }

    public final Reader reader = flag -> flag.value;
}

// The renamed Kotlin lambda that formats one byte as two lowercase hex digits.
package formatting;

import callbacks.PathMapper;

public final class IndexedFormatter implements PathMapper {
    public final int kind;

    public IndexedFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object b) {
        return String.format("%02x", ((Byte) b) & 0xff);
    }
}

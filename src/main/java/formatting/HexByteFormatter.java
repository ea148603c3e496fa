// Formats one byte as two lowercase hex digits.
package formatting;

import kotlin.jvm.functions.Function1;


public final class HexByteFormatter implements Function1 {
    public final int kind;

    public HexByteFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object b) {
        return String.format("%02x", ((Byte) b) & 0xff);
    }
}

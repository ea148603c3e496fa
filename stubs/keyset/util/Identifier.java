// Stand-in for Tink's immutable byte string used as an object identifier.
package keyset.util;

import java.util.Arrays;

public final class Identifier {
    private final byte[] data;

    public Identifier(byte[] data) {
        this.data = data.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && Arrays.equals(((Identifier) o).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

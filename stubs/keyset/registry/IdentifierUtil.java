// Stand-in for Tink's printable-ASCII to bytes helper.
package keyset.registry;

import keyset.util.Identifier;

public final class IdentifierUtil {
    private IdentifierUtil() {
    }

    public static Identifier toIdentifier(String s) {
        byte[] out = new byte[s.length()];
        for (int i = 0; i < out.length; i++) {
            char c = s.charAt(i);
            if (c < '!' || c > '~') {
                throw new IllegalArgumentException("Not a printable ASCII character: " + c);
            }
            out[i] = (byte) c;
        }
        return new Identifier(out);
    }
}

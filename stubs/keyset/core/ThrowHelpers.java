// Stand-in for renamed Tink throw helpers: each throws.
package keyset.core;

import java.security.GeneralSecurityException;

public final class ThrowHelpers {
    private ThrowHelpers() {
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }

    public static void conflict(Object key, String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message + key);
    }
}

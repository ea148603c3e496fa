/*
 * Callback building a Key from a KeyGenerator2 request; may throw GeneralSecurityException.
 */
package keyset.registry;

import java.security.GeneralSecurityException;

import keyset.core.Key;

public interface KeyCreator {
    Key createKey(KeyGenerator2 request) throws GeneralSecurityException;
}

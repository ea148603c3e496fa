/*
 * Subclass of Key that adds no fields or methods of its own.
 */
package keyset.registry;

import keyset.core.Key;

public final class KeyImpl extends Key {
    public KeyImpl() {
    }
}

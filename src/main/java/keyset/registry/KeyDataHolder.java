/*
 * Holds one Identifier in a final field, set once by the constructor.
 */
package keyset.registry;

import keyset.util.Identifier;

public final class KeyDataHolder {
    public final Identifier keyData;

    public KeyDataHolder(Identifier keyData) {
        this.keyData = keyData;
    }
}

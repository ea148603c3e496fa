/*
 * Pairs an Identifier with a KeyCreator; the constructor takes the identifier first.
 */
package keyset.registry;

import keyset.util.Identifier;

public final class KeyFactoryPair {
    public final KeyCreator creator;
    public final Identifier key;

    public KeyFactoryPair(Identifier key, KeyCreator creator) {
        this.creator = creator;
        this.key = key;
    }
}

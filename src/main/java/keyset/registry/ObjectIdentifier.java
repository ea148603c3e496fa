/*
 * Value key combining a Class and an Identifier, with equals, hashCode and toString all derived
 * from both fields.
 */
package keyset.registry;

import java.util.Objects;

import keyset.util.Identifier;

/**
 * Index key pairing a class with an identifier.
 *
 * <p>Objects of this class are immutable.
 */
public final class ObjectIdentifier {
    public final Class type;
    public final Identifier identifier;

    public ObjectIdentifier(Class hash, Identifier identifier) {
        this.type = hash;
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object d) {
        if (!(d instanceof ObjectIdentifier)) {
            return false;
        }
        ObjectIdentifier other = (ObjectIdentifier) d;
        // Both fields must match; the other object's fields are dereferenced, so a null type there
        // throws NullPointerException.
        return other.type.equals(type) && other.identifier.equals(identifier);
    }

    @Override
    public final int hashCode() {
        // Objects.hash over the same two fields keeps hashCode consistent with equals for map
        // lookups.
        return Objects.hash(type, identifier);
    }

    @Override
    public final String toString() {
        return type.getSimpleName() + ", object identifier: " + identifier;
    }
}

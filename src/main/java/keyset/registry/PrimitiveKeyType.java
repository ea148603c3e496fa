/*
 * Value key pairing a primitive class with a key class, suited to map lookups since equality and
 * hashing cover both classes.
 */
package keyset.registry;

import java.util.Objects;

/**
 * Index key pairing a primitive class with a key class.
 */
public final class PrimitiveKeyType {
    public final Class primitiveType;
    public final Class keyType;

    public PrimitiveKeyType(Class primitiveType, Class keyType) {
        this.primitiveType = primitiveType;
        this.keyType = keyType;
    }

    /**
     * @return true if both classes are equal.
     */
    @Override
    public final boolean equals(Object d) {
        if (!(d instanceof PrimitiveKeyType)) {
            return false;
        }
        PrimitiveKeyType other = (PrimitiveKeyType) d;
        // Order matters, so (A, B) and (B, A) are unequal; a null primitive class in the other
        // object throws NullPointerException.
        return other.primitiveType.equals(primitiveType) && other.keyType.equals(keyType);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(primitiveType, keyType);
    }

    @Override
    public final String toString() {
        // Prints the primitive class's simple name, then the key class's, e.g. "Foo with primitive
        // type: Bar".
        return primitiveType.getSimpleName() + " with primitive type: " + keyType.getSimpleName();
    }
}

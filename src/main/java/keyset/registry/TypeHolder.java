/*
 * Holds a single Class reference, set once through the constructor.
 */
package keyset.registry;

public final class TypeHolder {
    public final Class type;

    public TypeHolder(Class p) {
        this.type = p;
    }
}

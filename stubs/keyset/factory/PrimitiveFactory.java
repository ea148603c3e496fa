// Stand-in for Tink's primitive factory of a key manager: the primitive class it makes.
package keyset.factory;

public class PrimitiveFactory {
    public final Class primitiveClass;

    public PrimitiveFactory(Class primitiveClass) {
        this.primitiveClass = primitiveClass;
    }
}

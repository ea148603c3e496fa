// Stand-in for Tink's primitive factory of a key manager: the primitive class it makes.
package keyset.factory;

public class KeyFactory2 {
    public final Class primitiveClass;

    public KeyFactory2(Class primitiveClass) {
        this.primitiveClass = primitiveClass;
    }
}

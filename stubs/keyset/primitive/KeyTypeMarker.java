// Stand-in for Tink's marker key class of primitive constructors.
package keyset.primitive;

public final class KeyTypeMarker {
}

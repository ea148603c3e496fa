// Stand-in for Tink's key base type.
package keyset.core;

public abstract class Key {
}
